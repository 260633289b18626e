// Stand-in for the game's AbstractSoundInstance: plain, with only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    public final SoundEvent sound;
    public float f_119573_ = 1f, f_119574_ = 1f;
    public double f_119575_, f_119576_, f_119577_;
    public SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    /**
     * Drops source and random; the game's class stores both.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) { this.sound = sound; }
}
