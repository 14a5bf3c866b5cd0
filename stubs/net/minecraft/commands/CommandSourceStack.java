// Stand-in for Minecraft's CommandSourceStack: the console or a player, with a permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
  private final ServerLevel level;
  private final int permissionLevel;
  private final ServerPlayer player; // null for the console

  public CommandSourceStack(ServerLevel level, int permissionLevel, ServerPlayer player) {
    this.level = level;
    this.permissionLevel = permissionLevel;
    this.player = player;
  }

  // hasPermission: true when this source's level is at least the one asked
  public boolean m_6761_(int level) {
    return permissionLevel >= level;
  }

  // getLevel
  public ServerLevel m_81372_() {
    return level;
  }

  // sendSuccess: printed for the console, a message for a player
  public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
    if (player == null)
      System.out.println(message.get().getString());
    else
      player.m_213846_(message.get());
  }
}
