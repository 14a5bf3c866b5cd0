package com.example.examplemod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the stand-in server in a folder, as the README does, types the lines at its console and
 * returns what it printed, colour codes removed.
 */
final class Server {
  /** Alice joins and the default interval's first raid, on day 4, is checked for. */
  static final String RAID = "join Alice\ntime set 109000\ntick 40";

  private Server() {
  }

  static String run(Path dir, String... lines) throws IOException, InterruptedException {
    Path target = Path.of("target").toAbsolutePath();
    Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
        target.resolve("classes") + ":" + target.resolve("lib") + "/*", "net.minecraft.server.Main")
        .directory(dir.toFile()).redirectErrorStream(true).start();
    server.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
    server.getOutputStream().close();
    String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    server.waitFor();
    return out.replaceAll("§.", "");
  }

  /** Writes config/examplemod/raid_config.xml with the given settings, pool and modifiers. */
  static void config(Path dir, String xml) throws IOException {
    Files.createDirectories(dir.resolve("config/examplemod"));
    Files.writeString(dir.resolve("config/examplemod/raid_config.xml"), "<raids>" + xml + "</raids>");
  }
}
