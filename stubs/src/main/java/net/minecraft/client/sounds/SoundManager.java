// Stand-in for the game's SoundManager: plain, with only what the mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    public final List<SoundInstance> active = new ArrayList<>();

    /**
     * Only adds it to a list; the game's manager hands it to its sound engine.
     */
    public void m_120367_(SoundInstance s) { if (s.m_7784_() || !(s instanceof AbstractSoundInstance a) || a.f_119573_ > 0) active.add(s); }
    public void m_120399_(SoundInstance s) { active.remove(s); }
    public boolean m_120403_(SoundInstance s) { return active.contains(s); }
    public void tick() { for (SoundInstance s : List.copyOf(active)) if (s instanceof TickableSoundInstance t) t.m_7788_(); }
}
