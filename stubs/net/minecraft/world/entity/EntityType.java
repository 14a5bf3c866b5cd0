// Stand-in for Minecraft's EntityType: makes entities of one type.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
  private final Function<Level, T> factory;

  public EntityType(Function<Level, T> factory) {
    this.factory = factory;
  }

  // create: a new entity in the level, not yet added to it
  public T m_20615_(Level level) {
    return factory.apply(level);
  }
}
