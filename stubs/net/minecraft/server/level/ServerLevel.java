// Stand-in for Minecraft's ServerLevel: its players and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
  private final List<ServerPlayer> players = new ArrayList<>();
  private final DimensionDataStorage dataStorage;

  public ServerLevel(Path dataFolder) {
    dataStorage = new DimensionDataStorage(dataFolder);
  }

  // players
  public List<ServerPlayer> m_6907_() {
    return players;
  }

  // getAllEntities
  public Iterable<Entity> m_8583_() {
    return entities;
  }

  // addFreshEntity
  public boolean m_7967_(Entity entity) {
    // Adds the entity with no check; Minecraft's addFreshEntity refuses an entity whose UUID the
    // level already holds.
    return entities.add(entity);
  }

  // getDataStorage
  public DimensionDataStorage m_8895_() {
    return dataStorage;
  }
}
