package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 7-12: /raid info, last, mobs, start and kill, and the operator check. */
class RaidCommandsTest {
  @TempDir
  Path dir;

  @Test
  void infoLastAndMobsReportTheNextRaid() throws Exception {
    String out = Server.run(dir, "time set 50000", "raid info", "raid last", "raid mobs");
    assertTrue(out.contains("Статус: Ожидание\nСледующий рейд через: 2 дн. (на 4 день)"), out);
    assertTrue(out.contains("С последнего рейда прошло: 3 дн."), out);
    assertTrue(out.contains("(День 4) ---\nБазовое количество на игрока: 10\nПул доступных мобов:\n"
        + "- minecraft:zombie (Вес: 100)\nStopping"), out);
  }

  @Test
  void startForcesTheNextIntervalsRaidAndKillEndsIt() throws Exception {
    String out = Server.run(dir, "join Alice", "time set 216000", "raid start", "raid info", "raid start", "raid kill",
        "raid info", "entities");
    assertTrue(out.contains("[Alice] ОРДА ПРИШЛА! (День 10)\nРейд принудительно запущен!"), out);
    // Day 10 takes the minDay 10 rule, listed last in the file.
    assertTrue(out.contains("Статус: РЕЙД АКТИВЕН\nОсталось мобов: 25"), out);
    assertTrue(out.contains("Рейд принудительно завершен!\nСтатус: Ожидание"), out);
    // The mobs stay, the second start adds no wave, and the skeleton's weight 0 of 100 never picks it.
    assertEquals(25, out.lines().filter(l -> l.startsWith("minecraft:zombie at")).count(), out);
  }

  @Test
  void raidNeedsAnOperator() throws Exception {
    String out = Server.run(dir, "join Bob", "as Bob raid info", "op Bob", "as Bob raid info");
    assertTrue(out.contains("[Bob] Unknown or incomplete command: raid info\nMade Bob a server operator\n"
        + "[Bob] Статус: Ожидание"), out);
  }
}
