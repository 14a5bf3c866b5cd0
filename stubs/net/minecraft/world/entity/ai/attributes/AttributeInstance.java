// Stand-in for Minecraft's AttributeInstance: a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
  private final double base;
  private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

  public AttributeInstance(double base) {
    this.base = base;
  }

  // getModifier: null when none has this id
  public AttributeModifier m_22111_(UUID id) {
    return modifiers.get(id);
  }

  // addPermanentModifier
  public void m_22125_(AttributeModifier modifier) {
    modifiers.put(modifier.id(), modifier);
  }

  // getValue: the base plus the ADDITION modifiers
  public double m_22135_() {
    return base + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
  }
}
