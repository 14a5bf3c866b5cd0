// Stand-in for Minecraft's CompoundTag: named long values, kept in a file as key=value lines.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
  private final Map<String, Long> longs = new TreeMap<>();

  // putLong
  public void m_128356_(String key, long value) {
    longs.put(key, value);
  }

  // getLong: 0 when absent
  public long m_128454_(String key) {
    return longs.getOrDefault(key, 0L);
  }

  public static CompoundTag read(Path file) {
    CompoundTag tag = new CompoundTag();
    try {
      for (String line : Files.readAllLines(file)) {
        int eq = line.indexOf('=');
        tag.longs.put(line.substring(0, eq), Long.parseLong(line.substring(eq + 1)));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return tag;
  }

  /**
   * Writes plain key=value lines sorted by key, not the binary NBT format Minecraft saves.
   */
  public void write(Path file) throws IOException {
    Files.write(file, longs.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toList());
  }
}
