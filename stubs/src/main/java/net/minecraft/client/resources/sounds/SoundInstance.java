// Stand-in for the game's SoundInstance: plain, with only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() { return null; }
    default boolean m_7784_() { return false; }

    enum Attenuation { NONE, LINEAR }
}
