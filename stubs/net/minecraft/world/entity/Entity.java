// Stand-in for Minecraft's Entity: a position in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
  private final Level level;
  private double x;
  private double y;
  private double z;

  public Entity(Level level) {
    this.level = level;
  }

  // moveTo: position and rotation
  public void m_7678_(double x, double y, double z, float yRot, float xRot) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  // getX
  public double m_20185_() {
    return x;
  }

  public double getY() {
    return y;
  }

  // getZ
  public double m_20189_() {
    return z;
  }

  // discard: removes the entity from its level
  public void m_146870_() {
    level.entities.remove(this);
  }
}
