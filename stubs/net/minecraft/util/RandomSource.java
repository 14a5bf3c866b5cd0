// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
  private final Random random = new Random();

  // nextInt: 0 to bound - 1
  public int m_188503_(int bound) {
    return random.nextInt(bound);
  }

  // nextDouble: 0 to 1
  public double m_188500_() {
    return random.nextDouble();
  }

  // nextFloat: 0 to 1
  public float m_188501_() {
    return random.nextFloat();
  }
}
