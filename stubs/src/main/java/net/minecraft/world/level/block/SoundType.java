// Stand-in for the game's SoundType: plain, with only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType DEFAULT = new SoundType();
    // Sounds are not played by the stand-in.
    public SoundEvent m_56778_() { return null; }
}
