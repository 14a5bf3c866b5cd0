// Stand-in for Minecraft's Monster: a living entity with attributes, health and effects.
package net.minecraft.world.entity.monster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Keeps health in a plain field, not Minecraft's synced entity data.
 */
public class Monster extends Entity {
  public final String type;
  public final List<MobEffectInstance> effects = new ArrayList<>();
  private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
  private float health;

  public Monster(String type, Level level, double maxHealth, double attackDamage, double speed) {
    super(level);
    this.type = type;
    attributes.put(Attributes.f_22276_, new AttributeInstance(maxHealth));
    attributes.put(Attributes.f_22281_, new AttributeInstance(attackDamage));
    attributes.put(Attributes.f_22279_, new AttributeInstance(speed));
    health = (float) maxHealth;
  }

  // getAttribute: null when the monster has none
  public AttributeInstance m_21051_(Attribute attribute) {
    return attributes.get(attribute);
  }

  // getMaxHealth
  public float m_21233_() {
    return (float) m_21051_(Attributes.f_22276_).m_22135_();
  }

  // setHealth: kept within 0 and the max health
  public void m_21153_(float health) {
    this.health = Math.max(0, Math.min(health, m_21233_()));
  }

  public float getHealth() {
    return health;
  }

  // addEffect
  public boolean m_7292_(MobEffectInstance effect) {
    // Appends any effect, even a repeat; Minecraft merges same-type effects and can refuse some.
    return effects.add(effect);
  }
}
