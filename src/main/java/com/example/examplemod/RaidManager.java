package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

// Класс RaidManager управляет игровой логикой. Он работает по принципу системы событий (Event Bus)
// @SubscribeEvent указывает Forge, что метод нужно вызывать в конкретный момент игрового цикла.
public class RaidManager {
  /**
   * Fixed UUIDs let modifiers be found again. HP_MOD is the only marker of a raid mob for
   * retreatRaid and onMobDeath, so changing it orphans existing mobs.
   */
  private static final UUID HP_MOD = UUID.fromString("f8416039-ad11-4775-9273-54649752f995");
  private static final UUID DMG_MOD = UUID.fromString("c07c1b52-789a-4c2f-a991-5825700778f5");
  private static final UUID SPD_MOD = UUID.fromString("a1b2c3d4-e5f6-4a5b-8c9d-0e1f2a3b4c5d");

  private static final ServerBossEvent RAID_BAR = (ServerBossEvent) new ServerBossEvent(
      Component.m_237113_("§6§lРЕЙДОВАЯ ОРДА"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10)
      .m_7003_(true);

  /**
   * Held in static memory, not per level, so every ticking level shares one raid and a restart
   * drops it.
   */
  private static int totalRaidMobs = 0;
  private static int remainingRaidMobs = 0; // Счетчик оставшихся мобов
  private static boolean raidActive = false;
  private static RaidManager instance;

  /**
   * A second instance replaces the one forceStartRaid uses.
   */
  public RaidManager() {
    instance = this;
  }

  public static boolean isRaidActive() {
    return raidActive;
  }

  public static int getRemaining() {
    return remainingRaidMobs;
  }

  @SubscribeEvent
  public void onLevelTick(TickEvent.LevelTickEvent event) {
    // Обрабатываем только конец тика на сервере
    if (event.phase != TickEvent.Phase.END || event.level.f_46443_)
      return;

    ServerLevel level = (ServerLevel) event.level;
    // Checks every 40 ticks, so start, bar updates and the end check can lag by up to 2 seconds.
    if (level.m_46467_() % 40 != 0) // проверка выполняется раз в 40 тиков
      return;

    // длина игрового тика =  1/20 (секунды) или 50 мс (миллисекунды)
    long dayTime = level.m_46468_()%24000;
    // dayTime is 0..23999 within the day, and currentDay counts whole days.
    long currentDay = level.m_46468_()/24000;

    RaidData data = RaidData.get(level);


    // The retreat check runs before the start check. A raid active in the first 1000 ticks of a
    // day retreats, unless it is the raid scheduled on that day.
    if (raidActive && dayTime < 1000 && data.getLastRaidDay() != currentDay) {
      retreatRaid(level);
      return;
    }

    // Запуск рейда
    if (!raidActive && currentDay >= data.getLastRaidDay() + XmlConfigLoader.interval) {
      // The day is recorded before spawning. An empty pool still uses up this interval's raid.
      data.setLastRaidDay(currentDay);
      startRaidEvent(level, currentDay);
    }

    if (raidActive) {
      level.m_6907_().forEach(RAID_BAR::m_6543_);

      // Обновляем процент полосы на основе оставшихся мобов
      if (totalRaidMobs > 0) {
        // 7 left of 20 gives 0.35.
        float progress = (float) remainingRaidMobs / totalRaidMobs;
        RAID_BAR.m_142711_(Math.max(0, Math.min(1.0f, progress)));
        RAID_BAR.m_6456_(Component.m_237113_("§6§lОСТАЛОСЬ ВРАГОВ: §e" + remainingRaidMobs));
      }

      // With zero players at start both counters are 0, so the raid ends on the first check.
      if (remainingRaidMobs <= 0) {
        endRaid(level, "§a§lРейд окончен!");
      }
    }
  }

  private void retreatRaid(ServerLevel level) {
    raidActive = false;
    RAID_BAR.m_7706_();

    level.m_6907_().forEach(p -> p.m_213846_(
        Component.m_237113_("§e§lСолнце взошло... Орда отступает!").m_130940_(ChatFormatting.YELLOW)));

    // Удаляем всех, у кого есть наш модификатор HP (значит, это рейдовый моб)
    List<Entity> toRemove = new ArrayList<>();
    // Matches are collected first and removed only after the scan finishes.
    level.m_8583_().forEach(e -> {
      if (e instanceof Monster m) {
        AttributeInstance hp = m.m_21051_(Attributes.f_22276_);
        if (hp != null && hp.m_22111_(HP_MOD) != null) {
          toRemove.add(m);
        }
      }
    });
    toRemove.forEach(Entity::m_146870_);
    remainingRaidMobs = 0;
    totalRaidMobs = 0;
  }

  /**
   * Unlike retreatRaid, this leaves surviving raid mobs in the world.
   */
  private void endRaid(ServerLevel level, String message) {
    raidActive = false;
    RAID_BAR.m_7706_();
    level.m_6907_().forEach(p -> p.m_213846_(Component.m_237113_(message).m_130940_(ChatFormatting.GREEN)));
    remainingRaidMobs = 0;
    totalRaidMobs = 0;
  }

  public void startRaidEvent(ServerLevel level, long day) {
    raidActive = true;
    totalRaidMobs = 0;
    remainingRaidMobs = 0;

    List<XmlConfigLoader.SpawnEntry> pool = XmlConfigLoader.spawnPool.stream()
        .filter(e -> day >= e.minDay() && day <= e.maxDay()).toList();

    if (pool.isEmpty()) {
      raidActive = false;
      return;
    }

    // Расчет количества мобов на игрока
    int amountPerPlayer = XmlConfigLoader.countRules.stream()
        .filter(rule -> day >= rule.minDay())
        .findFirst()
        .map(XmlConfigLoader.CountRule::amount)
        .orElse(10);

    // Подготовка счетчиков
    totalRaidMobs = amountPerPlayer * level.m_6907_().size();
    remainingRaidMobs = totalRaidMobs;

    level.m_6907_().forEach(player -> {
      player.m_213846_(Component.m_237113_("§c§lОРДА ПРИШЛА! §7(День " + day + ")").m_130940_(ChatFormatting.GOLD));
      spawnWave(level, player, amountPerPlayer, pool);
    });
  }

  private void spawnWave(ServerLevel level, ServerPlayer player, int amount, List<XmlConfigLoader.SpawnEntry> pool) {
    int totalWeight = pool.stream().mapToInt(XmlConfigLoader.SpawnEntry::weight).sum();
    // Веса учитываются только если в сумме дают ровно 100, иначе выбор равновероятный
    boolean useWeight = (totalWeight == 100);

    for (int i = 0; i < amount; i++) {
      XmlConfigLoader.SpawnEntry chosen;
      if (useWeight) {
        // The roll is 0..99 against cumulative weights. With weights 60,40, rolls 0-59 pick the
        // first entry and 60-99 the second.
        int roll = level.f_46441_.m_188503_(100);
        int cursor = 0;
        chosen = pool.get(0);
        for (XmlConfigLoader.SpawnEntry e : pool) {
          cursor += e.weight();
          if (roll < cursor) {
            chosen = e;
            break;
          }
        }
      } else {
        chosen = pool.get(level.f_46441_.m_188503_(pool.size()));
      }
      spawnRaidMob(level, player, chosen.id());
    }
  }

  private void spawnRaidMob(ServerLevel level, ServerPlayer player, String id) {
    // Получаем тип сущности по ID
    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(id));
    // An unknown id spawns nothing, so it is taken off the counters.
    if (type == null) {
      totalRaidMobs--;
      remainingRaidMobs--;
      return;
    }

    // Рассчитываем случайную позицию вокруг игрока на расстоянии 24-36 блоков
    double angle = level.f_46441_.m_188500_() * Math.PI * 2;
    // The distance ranges from 24 to 36 blocks.
    double dist = 24 + level.f_46441_.m_188500_() * 12;
    // The int cast truncates toward zero. The +0.5 below centres the mob on the block.
    int x = (int) (player.m_20185_() + Math.cos(angle) * dist);
    int z = (int) (player.m_20189_() + Math.sin(angle) * dist);
    int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z); // Высота поверхности

    // Создаем и спавним моба
    if (type.m_20615_(level) instanceof Monster monster) {
      monster.m_7678_(x + 0.5, y, z + 0.5, level.f_46441_.m_188501_() * 360f, 0);

      // Применяем модификаторы (hp, dmg, effects)
      // A mob without a modifiers entry gets zero modifiers, so it still carries the HP_MOD marker.
      applyModifiers(monster,
          XmlConfigLoader.modifiers.getOrDefault(id, new XmlConfigLoader.MobModifier(0, 0, 0, List.of())));
      // Modifiers are applied before the mob is added to the level.
      level.m_7967_(monster);
    } else {
      // A type that is not a Monster is not spawned either.
      totalRaidMobs--;
      remainingRaidMobs--;
    }
  }

  @SubscribeEvent
  public void onMobDeath(LivingDeathEvent event) {
    if (!raidActive)
      return;

    // Безопасное приведение типов (Pattern Matching)
    if (event.getEntity() instanceof Monster monster) {
      AttributeInstance hpAttr = monster.m_21051_(Attributes.f_22276_);
      // HP_MOD marks every raid mob. Leftovers from earlier raids do lower the counter.
      if (hpAttr != null && hpAttr.m_22111_(HP_MOD) != null) {
        remainingRaidMobs = Math.max(0, remainingRaidMobs - 1);
      }
    }
  }

  private void applyModifiers(Monster monster, XmlConfigLoader.MobModifier mod) {
    // Атрибут максимального здоровья
    AttributeInstance hp = monster.m_21051_(Attributes.f_22276_);
    // Each modifier is added only once. ADDITION adds to the base, so hp 30 on a 20 base gives 50.
    // Health is refreshed only after the HP modifier is added.
    if (hp != null && hp.m_22111_(HP_MOD) == null) {
      hp.m_22125_(new AttributeModifier(HP_MOD, "Raid HP", mod.hp(), AttributeModifier.Operation.ADDITION));
      monster.m_21153_(monster.m_21233_());
    }

    // Атрибут наносимого урона
    AttributeInstance dmg = monster.m_21051_(Attributes.f_22281_);
    if (dmg != null && dmg.m_22111_(DMG_MOD) == null) {
      dmg.m_22125_(new AttributeModifier(DMG_MOD, "Raid Damage", mod.dmg(), AttributeModifier.Operation.ADDITION));
    }

    // Атрибут скорости передвижения
    AttributeInstance spd = monster.m_21051_(Attributes.f_22279_);
    if (spd != null && spd.m_22111_(SPD_MOD) == null) {
      spd.m_22125_(new AttributeModifier(SPD_MOD, "Raid Speed", mod.speed(), AttributeModifier.Operation.ADDITION));
    }

    // Применение эффектов
    for (XmlConfigLoader.MobEffectData e : mod.effects()) {
      // Получаем объект эффекта из реестра по ID
      MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.parse(e.id()));

      if (effect != null) {
        // Длительность огромная (1,000,000 тиков), так как эффект должен быть постоянным.
        // Уровень (amplifier) берется из настроек эффекта
        monster.m_7292_(new MobEffectInstance(effect, 1000000, e.amplifier()));
      }
    }
  }

  /**
   * Mobs stay in the world and no message is sent here. The command sends its own.
   */
  public static void forceEndRaid(ServerLevel level) {
    raidActive = false;
    remainingRaidMobs = 0;
    totalRaidMobs = 0;
    RAID_BAR.m_7706_();
  }

  public static void forceStartRaid(ServerLevel level) {
    // instance is null until a RaidManager has been constructed. An active raid is not restarted.
    if (instance == null || raidActive)
      return;

    long currentDay = level.m_46468_() / 24000L;
    int interval = XmlConfigLoader.interval;

    // Вычисляем день для рейда
    long targetDay = (currentDay / interval) * interval + interval;

    // Запускаем эвент
    instance.startRaidEvent(level, targetDay);
  }
}
