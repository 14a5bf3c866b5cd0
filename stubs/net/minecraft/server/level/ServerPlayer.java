// Stand-in for Minecraft's ServerPlayer: a name, a permission level and the boss bars shown to it.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Entity {
  public final String name;
  public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
  public int permissionLevel;

  public ServerPlayer(String name, Level level) {
    super(level);
    this.name = name;
  }

  // sendSystemMessage: printed on the console as [NAME] text
  public void m_213846_(Component message) {
    System.out.println("[" + name + "] " + message.getString());
  }
}
