/*
 * Registers the operator command tree "raid" with the subcommands info, last, mobs, kill and
 * start. The three report commands read the saved last raid day from RaidData and the interval,
 * count rules and spawn pool from XmlConfigLoader, and they recompute the next raid the same way
 * RaidManager does. The kill and start commands only delegate to RaidManager's static force
 * methods and then send a feedback message.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RaidCommands {

  @SubscribeEvent
  public static void onRegisterCommands(RegisterCommandsEvent event) {
    CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

    // The permission check sits on the root literal, so it guards all five subcommands, and each
    // one returns 1.
    dispatcher.register(Commands.m_82127_("raid")
        .requires(source -> source.m_6761_(2))
        .then(Commands.m_82127_("info")
            .executes(ctx -> {
              showInfo(ctx.getSource());
              return 1;
            }))
        .then(Commands.m_82127_("last")
            .executes(ctx -> {
              showLast(ctx.getSource());
              return 1;
            }))
        .then(Commands.m_82127_("mobs")
            .executes(ctx -> {
              showMobs(ctx.getSource());
              return 1;
            }))
        .then(Commands.m_82127_("kill")
            .executes(ctx -> {
              RaidManager.forceEndRaid(ctx.getSource().m_81372_());
              ctx.getSource().m_288197_(() -> Component.m_237113_("Рейд принудительно завершен!"), true);
              return 1;
            }))
        .then(Commands.m_82127_("start")
            .executes(ctx -> {
              RaidManager.forceStartRaid(ctx.getSource().m_81372_());
              ctx.getSource().m_288197_(() -> Component.m_237113_("Рейд принудительно запущен!"), true);
              return 1;
            })));
  }

  private static void showInfo(CommandSourceStack source) {
    ServerLevel level = source.m_81372_();
    // Dividing by 24000 gives the day number, for example 50000 gives day 2.
    long currentDay = level.m_46468_() / 24000L;
    RaidData data = RaidData.get(level);

    if (RaidManager.isRaidActive()) {
      source.m_288197_(() -> Component.m_237113_("§6Статус: §c§lРЕЙД АКТИВЕН"), false);
      source.m_288197_(() -> Component.m_237113_("§6Осталось мобов: §e" + RaidManager.getRemaining()), false);
    } else {
      // The next raid day is the last raid day plus the interval. For example, last raid 4 with
      // interval 3 gives day 7, so on day 5 this shows 2 days.
      long nextRaidDay = data.getLastRaidDay() + XmlConfigLoader.interval;
      source.m_288197_(() -> Component.m_237113_("§6Статус: §aОжидание"), false);
      source.m_288197_(() -> Component.m_237113_(
          "§6Следующий рейд через: §e" + (nextRaidDay - currentDay) + " дн. (§7на " + nextRaidDay + " день§7)"), false);
    }
  }

  private static void showLast(CommandSourceStack source) {
    ServerLevel level = source.m_81372_();
    long currentDay = level.m_46468_() / 24000L;
    RaidData data = RaidData.get(level);
    // A fresh world stores -1, so on day 0 this reports 1 day.
    long diff = currentDay - data.getLastRaidDay();

    source.m_288197_(() -> Component.m_237113_("§6С последнего рейда прошло: §e" + diff + " дн."), false);
  }

  private static void showMobs(CommandSourceStack source) {
    ServerLevel level = source.m_81372_();
    RaidData data = RaidData.get(level);
    long nextRaidDay = data.getLastRaidDay() + XmlConfigLoader.interval;

    source.m_288197_(() -> Component.m_237113_("§d--- Состав следующего рейда (День " + nextRaidDay + ") ---"), false);

    // 1. Выводим количество мобов на игрока по правилам
    int amountPerPlayer = 10;
    // The first rule whose minDay is reached wins, so the list order decides. With rules (10, 20)
    // then (1, 12), day 7 skips the first and takes 12. If no rule matches, the count stays at 10.
    for (XmlConfigLoader.CountRule rule : XmlConfigLoader.countRules) {
      if (nextRaidDay >= rule.minDay()) {
        amountPerPlayer = rule.amount();
        break;
      }
    }
    // A copy is needed because the lambda below can only capture an effectively final variable.
    int finalAmount = amountPerPlayer;
    source.m_288197_(() -> Component.m_237113_("§6Базовое количество на игрока: §e" + finalAmount), false);

    // 2. Выводим список доступных мобов (pool)
    source.m_288197_(() -> Component.m_237113_("§6Пул доступных мобов:"), false);

    // Inclusive day range, the same filter startRaidEvent uses. An empty result makes that method
    // cancel the raid.
    List<XmlConfigLoader.SpawnEntry> nextPool = XmlConfigLoader.spawnPool.stream()
        .filter(e -> nextRaidDay >= e.minDay() && nextRaidDay <= e.maxDay())
        .toList();

    if (nextPool.isEmpty()) {
      source.m_288197_(
          () -> Component.m_237113_("§c[!] Пул мобов пуст для этого дня. Рейд не сможет начаться."), false);
    } else {
      for (XmlConfigLoader.SpawnEntry e : nextPool) {
        // The raw weight is shown, but spawnWave honours weights only when the pool's weights sum
        // to exactly 100.
        source.m_288197_(() -> Component.m_237113_("§7- §a" + e.id() + " §8(Вес: " + e.weight() + ")"), false);
      }
    }
  }
}
