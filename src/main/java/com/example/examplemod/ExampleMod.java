/*
 * Mod entry point: the constructor loads the XML settings, registers the common config spec and
 * puts a RaidManager on the Forge event bus.
 */
package com.example.examplemod;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(ExampleMod.MODID)
public class ExampleMod {
  public static final String MODID = "examplemod";

  public ExampleMod() {
    // Runs before any raid logic is registered.
    XmlConfigLoader.load();

    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

    // Регистрируем слушатели событий из RaidManager на шине Forge
    MinecraftForge.EVENT_BUS.register(new RaidManager());

  }
}
