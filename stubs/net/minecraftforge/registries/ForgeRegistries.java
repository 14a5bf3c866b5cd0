// Stand-in for Forge's registries: the vanilla entity types and effects a raid may name.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

/**
 * Holds only two entity types and seven effects of vanilla's many.
 */
public class ForgeRegistries {
  public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();
  public static final Registry<MobEffect> MOB_EFFECTS = new Registry<>();

  static {
    // Vanilla bases: max health, attack damage, movement speed.
    ENTITY_TYPES.register("minecraft:zombie", new EntityType<>(level -> new Monster("minecraft:zombie", level, 20, 3, 0.23)));
    ENTITY_TYPES.register("minecraft:skeleton", new EntityType<>(level -> new Monster("minecraft:skeleton", level, 20, 2, 0.25)));
    for (String id : List.of("minecraft:speed", "minecraft:slowness", "minecraft:strength", "minecraft:resistance",
        "minecraft:regeneration", "minecraft:fire_resistance", "minecraft:invisibility"))
      MOB_EFFECTS.register(id, new MobEffect(id));
  }

  /**
   * A plain map rather than Forge's IForgeRegistry interface.
   */
  public static class Registry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();

    private void register(String id, V value) {
      values.put(ResourceLocation.parse(id), value);
    }

    // null for an unknown id
    public V getValue(ResourceLocation id) {
      return values.get(id);
    }
  }
}
