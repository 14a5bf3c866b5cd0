// Stand-in for Minecraft's DimensionDataStorage: saved data kept per name, a file each in world/data.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
  private final Path folder;
  private final Map<String, SavedData> cache = new HashMap<>();

  public DimensionDataStorage(Path folder) {
    this.folder = folder;
  }

  // computeIfAbsent: the data kept under name, else read through load when its file exists, else created
  @SuppressWarnings("unchecked")
  public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
    return (T) cache.computeIfAbsent(name, n -> Files.exists(file(n)) ? load.apply(CompoundTag.read(file(n))) : create.get());
  }

  // Writes each dirty data through its m_7176_.
  public void save() throws IOException {
    Files.createDirectories(folder);
    for (Map.Entry<String, SavedData> e : cache.entrySet()) {
      if (e.getValue().isDirty())
        e.getValue().m_7176_(new CompoundTag()).write(file(e.getKey()));
    }
  }

  private Path file(String name) {
    return folder.resolve(name + ".dat");
  }
}
