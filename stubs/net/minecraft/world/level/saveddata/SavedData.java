// Stand-in for Minecraft's SavedData: world data written through m_7176_ when dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
  private boolean dirty;

  // setDirty: to be written when the world is saved
  public void m_77762_() {
    dirty = true;
  }

  public boolean isDirty() {
    return dirty;
  }

  // save: writes this data into the tag
  public abstract CompoundTag m_7176_(CompoundTag tag);
}
