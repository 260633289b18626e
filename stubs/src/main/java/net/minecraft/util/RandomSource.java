// Stand-in for the game's RandomSource: plain, with only what the mod calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);
    float m_188501_();
    boolean m_188499_();

    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
            public boolean m_188499_() { return r.nextBoolean(); }
        };
    }
}
