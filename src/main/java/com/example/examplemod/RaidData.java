/*
 * Per-level saved data that holds the day of the last raid. It is stored in the server level's
 * data storage under "raid_data" and starts at -1 before any raid.
 */
package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class RaidData extends SavedData {
  private long lastRaidDay = -1;

  public static RaidData get(Level level) {
    // A non-server level gets a new instance at -1 that is never stored.
    if (level instanceof ServerLevel serverLevel) {
      return serverLevel.m_8895_().m_164861_(
          RaidData::load,
          RaidData::new,
          "raid_data");
    }
    return new RaidData();
  }

  public long getLastRaidDay() {
    return lastRaidDay;
  }

  public void setLastRaidDay(long day) {
    this.lastRaidDay = day;
    this.m_77762_();
  }

  public static RaidData load(CompoundTag nbt) {
    RaidData data = new RaidData();
    data.lastRaidDay = nbt.m_128454_("lastRaidDay");
    return data;
  }

  @Override
  public CompoundTag m_7176_(CompoundTag nbt) {
    // Uses the same key that load reads.
    nbt.m_128356_("lastRaidDay", lastRaidDay);
    return nbt;
  }
}
