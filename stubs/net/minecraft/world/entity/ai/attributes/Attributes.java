// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only three of Minecraft's attributes.
 */
public class Attributes {
  // MAX_HEALTH
  public static final Attribute f_22276_ = new Attribute("generic.max_health");
  // ATTACK_DAMAGE
  public static final Attribute f_22281_ = new Attribute("generic.attack_damage");
  // MOVEMENT_SPEED
  public static final Attribute f_22279_ = new Attribute("generic.movement_speed");
}
