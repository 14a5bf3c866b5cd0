// Stand-in for Minecraft's Commands: builds command words.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
  // literal: a command word
  public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
    return LiteralArgumentBuilder.literal(name);
  }
}
