// Stand-in for Minecraft's Level: a flat world with one surface height, its clock and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
  public static final int SURFACE = 64;

  // isClientSide: this stand-in has only server levels
  public final boolean f_46443_ = false;
  // random
  public final RandomSource f_46441_ = new RandomSource();
  public final List<Entity> entities = new ArrayList<>();
  public long gameTime;
  public long dayTime;

  // getGameTime
  public long m_46467_() {
    return gameTime;
  }

  // getDayTime
  public long m_46468_() {
    return dayTime;
  }

  // getHeight: the first free block above the surface, the same everywhere
  public int m_6924_(Heightmap.Types type, int x, int z) {
    return SURFACE;
  }
}
