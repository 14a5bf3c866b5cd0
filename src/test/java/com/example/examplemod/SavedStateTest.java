/*
 * Runs the server twice in one folder and checks that what the first run saved is read by the
 * second.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 13-14: what outlives a restart, the last raid day and the Forge config file. */
class SavedStateTest {
  @TempDir
  Path dir;

  @Test
  void lastRaidDayIsReadBackOnTheNextStart() throws Exception {
    Server.run(dir, Server.RAID);
    // 240000 / 24000 is day 10, and 10 − 4 gives the 6 days since the raid the first run saved.
    String out = Server.run(dir, "time set 240000", "raid last");
    assertTrue(out.contains("С последнего рейда прошло: 6 дн."), out);
  }

  @Test
  void forgeConfigIsWrittenAndCorrected() throws Exception {
    Server.run(dir);
    Path toml = dir.resolve("config/examplemod-common.toml");
    String written = Files.readString(toml);
    assertTrue(written.contains("# Через сколько дней происходит рейд") && written.contains("daysBetweenRaids = 3")
        && written.contains("raidMobs = [\"minecraft:zombie;100;1;30;4;0.25\", \"minecraft:skeleton;50;5;25;5;0.25\"]"),
        written);
    // On the next start the value 500 must be reset to the default 3, so the spec's correction
    // rejects it.
    Files.writeString(toml, written.replace("daysBetweenRaids = 3", "daysBetweenRaids = 500"));
    Server.run(dir);
    assertTrue(Files.readString(toml).contains("daysBetweenRaids = 3"));
  }
}
