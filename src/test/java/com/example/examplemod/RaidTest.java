/*
 * Runs the default-config raid through a server process and checks it from the printed console
 * text and the files the run leaves. One test inspects the day 4 horde mob by mob. Another kills
 * mobs in steps and watches the boss bar fall. The last moves the clock past the next dawn.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1-6 with the default config: the day 4 raid, its bar and kills, and the dawn retreat. */
class RaidTest {

  @TempDir
  Path dir;

  @Test
  void scheduledRaidSpawnsTheModifiedHorde() throws Exception {
    String out = Server.run(dir, Server.RAID, "list", "entities");
    assertTrue(out.contains("[RaidMod] XML Config Loaded Successfully!"), out);
    assertTrue(Files.exists(dir.resolve("config/examplemod/raid_config.xml")));
    assertTrue(out.contains("[Alice] ОРДА ПРИШЛА! (День 4)"), out);
    // One player at the default base of 10 gives 10 mobs, and progress 1.0 is a full bar.
    assertTrue(out.contains("bars [ОСТАЛОСЬ ВРАГОВ: 10 1.0]"), out);
    List<String> zombies = out.lines().filter(l -> l.startsWith("minecraft:zombie at ")).toList();
    assertEquals(10, zombies.size(), out);
    for (String zombie : zombies) {
      String[] words = zombie.split(" ");
      // 24 to 36 blocks, give or take the block the mob is set on (the int cast truncates toward 0)
      double distance = Math.hypot(Double.parseDouble(words[2]), Double.parseDouble(words[4]));
      assertTrue(distance > 21.8 && distance < 36.8 && words[3].equals("64.0"), zombie);
      assertTrue(zombie.contains("health 60.0/60.0 damage 9.00 speed 0.53 effects [minecraft:strength 1]"), zombie);
    }
    assertEquals(List.of("lastRaidDay=4"), Files.readAllLines(dir.resolve("world/data/raid_data.dat")));
  }

  @Test
  void killsLowerTheBarUntilTheRaidEnds() throws Exception {
    String out = Server.run(dir, Server.RAID, "kill minecraft:zombie 4", "tick 40", "list", "kill minecraft:zombie",
        "tick 40", "list");
    // After 4 of 10 die, the bar reads 6 left with progress 6 / 10 = 0.6, and the tick 40 before
    // each list gives the tick events time to update it.
    assertTrue(out.contains("bars [ОСТАЛОСЬ ВРАГОВ: 6 0.6]"), out);
    assertTrue(out.contains("[Alice] Рейд окончен!"), out);
    assertTrue(out.contains("bars []"), out);
  }

  @Test
  void dawnMakesTheHordeRetreat() throws Exception {
    // 96000 is 4 × 24000, the first tick of day 4. 120900 is 5 × 24000 + 900, just past day 5's
    // dawn, when the horde must be gone.
    String out = Server.run(dir, "join Alice", "time set 96000", "tick 80", "raid info", "time set 120900", "tick 40",
        "entities", "list");
    // The raid that starts at day 4's dawn lasts until day 5's.
    assertTrue(out.contains("(День 4)\nСтатус: РЕЙД АКТИВЕН\nОсталось мобов: 10\nSet the time to 120900\n"), out);
    assertTrue(out.contains("[Alice] Солнце взошло... Орда отступает!"), out);
    assertFalse(out.contains("minecraft:zombie at"), out);
    assertTrue(out.contains("bars []"), out);
  }
}
