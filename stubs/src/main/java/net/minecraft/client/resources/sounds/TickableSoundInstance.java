// Stand-in for the game's TickableSoundInstance: plain, with only what the mod calls.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    void m_7788_();
}
