// Stand-in for Minecraft's BossEvent: a named bar with a progress; the console shows no colour.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public class BossEvent {
  public enum BossBarColor {
    RED
  }

  public enum BossBarOverlay {
    NOTCHED_10
  }

  private Component name;
  private float progress = 1;

  public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
    this.name = name;
  }

  // setDarkenScreen: the console has no screen to darken
  public BossEvent m_7003_(boolean darken) {
    return this;
  }

  // setProgress
  public void m_142711_(float progress) {
    this.progress = progress;
  }

  // setName
  public void m_6456_(Component name) {
    this.name = name;
  }

  public Component getName() {
    return name;
  }

  public float getProgress() {
    return progress;
  }
}
