/*
 * Checks the raid rules through a server process: each test writes its own raid_config.xml with
 * Server.config, then Server.run types console lines and the assertions search the printed text.
 * SETTINGS fixes a five-day interval and 20 mobs per player from day 1, so in three tests only the
 * spawn pool changes; the last one writes a config that fails partway through parsing.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the raid rests on: spawn choice, pool bounds, unknown ids and a broken config. */
class RaidRulesTest {
  private static final String SETTINGS =
      "<settings><interval>5</interval><count_rules><rule minDay=\"1\" amount=\"20\"/></count_rules></settings>";

  @TempDir
  Path dir;

  @Test
  void weightsNotSummingTo100PickEvenlyAndMobsWithoutModifiersCount() throws Exception {
    // Weights 1 and 1 give even odds, so across 20 draws for one player both types appear unless
    // all 20 land on the same type, a chance of 2 × 0.5^20, about 1 in 524,000.
    Server.config(dir, SETTINGS + "<spawn_pool><entry id=\"minecraft:zombie\" weight=\"1\" minDay=\"1\"/>"
        + "<entry id=\"minecraft:skeleton\" weight=\"1\" minDay=\"1\"/></spawn_pool>");
    // The raid can end only if killing every mob of both types brings its count to zero, so mobs
    // without a modifiers entry must still be counted.
    String out = Server.run(dir, Server.RAID, "entities", "kill minecraft:zombie", "kill minecraft:skeleton", "tick 40");
    assertTrue(out.contains("minecraft:zombie at") && out.contains("minecraft:skeleton at"), out);
    assertTrue(out.contains("[Alice] Рейд окончен!"), out);
  }

  @Test
  void poolBoundsAndTheEmptyPool() throws Exception {
    // Day 4, the first raid day, lies outside both ranges, and day 9 is the first day the zombie
    // covers.
    Server.config(dir, SETTINGS + "<spawn_pool><entry id=\"minecraft:skeleton\" weight=\"50\" minDay=\"5\" maxDay=\"8\"/>"
        + "<entry id=\"minecraft:zombie\" weight=\"50\" minDay=\"9\"/></spawn_pool>");
    String out = Server.run(dir, "raid mobs", Server.RAID, "raid last", "raid mobs");
    assertTrue(out.contains("(День 4) ---\nБазовое количество на игрока: 20\nПул доступных мобов:\n[!] Пул мобов пуст"), out);
    // No raid on day 4, yet the day is recorded.
    assertFalse(out.contains("ОРДА ПРИШЛА"), out);
    assertTrue(out.contains("С последнего рейда прошло: 0 дн."), out);
    // Day 9: the skeleton's days ended on day 8; the zombie's have no end.
    assertTrue(out.contains("(День 9) ---\nБазовое количество на игрока: 20\nПул доступных мобов:\n"
        + "- minecraft:zombie (Вес: 50)\nStopping"), out);
  }

  @Test
  void unknownMobIdSpawnsNothingAndIsNotCounted() throws Exception {
    Server.config(dir, SETTINGS + "<spawn_pool><entry id=\"minecraft:no_such_mob\" weight=\"100\" minDay=\"1\"/></spawn_pool>");
    String out = Server.run(dir, Server.RAID, "entities");
    // The end line follows the start line with nothing between them, so with nothing spawned the
    // raid counted no mobs.
    assertTrue(out.contains("ОРДА ПРИШЛА! (День 4)\n[Alice] Рейд окончен!\n"), out);
    assertFalse(out.contains("minecraft:no_such_mob at"), out);
  }

  @Test
  void brokenConfigKeepsWhatWasLoadedAndTheFile() throws Exception {
    String xml = "<settings><interval>7</interval><count_rules><rule minDay=\"1\" amount=\"12\"/><rule minDay=\"2\"/>"
        + "</count_rules></settings><spawn_pool><entry id=\"minecraft:zombie\" weight=\"100\" minDay=\"1\"/></spawn_pool>";
    Server.config(dir, xml);
    String out = Server.run(dir, "raid mobs");
    assertTrue(out.contains("[RaidMod] Error loading XML config!\njava.lang.NumberFormatException"), out);
    // The interval and the rules before the broken one are read; the pool keeps its earlier, empty contents.
    assertTrue(out.contains("(День 6) ---\nБазовое количество на игрока: 12\nПул доступных мобов:\n[!] Пул мобов пуст"), out);
    // The broken file must stay byte for byte, so a failed load does not write defaults over it.
    assertEquals("<raids>" + xml + "</raids>", Files.readString(dir.resolve("config/examplemod/raid_config.xml")));
  }
}
