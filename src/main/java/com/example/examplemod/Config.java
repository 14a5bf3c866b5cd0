/*
 * Builds the Forge config spec for the raid settings. The static initializer defines the raid
 * interval and the raid mob list inside a "General Settings" section, then closes the section and
 * freezes everything into SPEC, which ExampleMod registers.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
  private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

  public static final ForgeConfigSpec.IntValue DAYS_BETWEEN_RAIDS;

  // Список мобов для рейда (ID;шанс;день;HP;DMG;SPD)
  public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RAID_MOBS;

  static final ForgeConfigSpec SPEC;

  static {
    // Секция общих настроек
    BUILDER.push("General Settings");

    // Default is 3, and values outside 1 to 100 are rejected.
    DAYS_BETWEEN_RAIDS = BUILDER.comment("Через сколько дней происходит рейд")
        .defineInRange("daysBetweenRaids", 3, 1, 100);

    // Entries are checked only for being Strings, so the semicolon format is not validated here,
    // and an empty list is accepted.
    RAID_MOBS = BUILDER.comment(
        "Список мобов для рейда",
        "Формат: 'modid:name;chance;startDay;health;damage;speed'",
        "Пример: 'minecraft:zombie;50;1;40;6;0.3'")
        .defineListAllowEmpty(
            "raidMobs",
            List.of(
                "minecraft:zombie;100;1;30;4;0.25",
                "minecraft:skeleton;50;5;25;5;0.25"),
            obj -> obj instanceof String);

    BUILDER.pop(); // Закрываем секцию

    // Must come last, because values defined after build would not be part of SPEC.
    SPEC = BUILDER.build();
  }
}
