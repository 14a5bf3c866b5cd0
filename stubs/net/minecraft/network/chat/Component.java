// Stand-in for Minecraft's chat Component: a literal text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
  private final String text;

  private Component(String text) {
    this.text = text;
  }

  // literal: a component holding the text as it is
  public static Component m_237113_(String text) {
    return new Component(text);
  }

  // withStyle: the console shows no colour, so the text stays as it is
  public Component m_130940_(ChatFormatting format) {
    return this;
  }

  public String getString() {
    return text;
  }
}
