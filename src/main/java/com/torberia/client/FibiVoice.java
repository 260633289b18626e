package com.torberia.client;

import com.torberia.FibiNet;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Fibi's voice on the client: a sound instance that follows the entity with
// the engine's attenuation turned off, its volume set each tick from the
// listener's distance instead. At most one voice plays per entity.
public final class FibiVoice extends AbstractTickableSoundInstance {

    // Blocks. Full volume up to FULL, silent from SILENT on.
    static final double FULL = 5.0, SILENT = 25.0;

    /**
     * Keyed by entity id, so each entity has at most one voice.
     */
    private static final Map<Integer, FibiVoice> PLAYING = new HashMap<>();

    private final Entity fibi;

    private FibiVoice(SoundEvent sound, Entity fibi, float pitch) {
        super(sound, SoundSource.NEUTRAL, SoundInstance.m_235150_());
        this.fibi = fibi;
        this.f_119574_ = pitch;
        // NONE: the volume field alone sets loudness, no engine distance model.
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        follow();
    }

    // Plays a voice line sent by the server on the entity it names.
    public static void play(FibiNet.Voice m) {
        Minecraft mc = Minecraft.m_91087_();
        Entity e = mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(m.entityId());
        if (e != null) playLocal(e, SoundEvent.m_262824_(m.sound()), m.pitch());
    }

    public static void playLocal(Entity e, SoundEvent sound) {
        playLocal(e, sound, 1.0F);
    }

    // Starts the sound on the entity, stopping the one it was already playing.
    private static void playLocal(Entity e, SoundEvent sound, float pitch) {
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        // Drop handles of sounds the engine is no longer playing.
        PLAYING.values().removeIf(v -> !sounds.m_120403_(v));
        FibiVoice v = new FibiVoice(sound, e, pitch);
        // The new voice replaces the entry first, and the previous one is stopped after that.
        FibiVoice old = PLAYING.put(e.m_19879_(), v);
        if (old != null) sounds.m_120399_(old);
        sounds.m_120367_(v);
    }

    // 1 up to FULL, falling off quadratically to 0 at SILENT.
    static float loudness(double distance) {
        // For example, distance 15 gives t 0.5 and loudness 0.25. Distances of 5 or less give 1,
        // and 25 or more give 0.
        float t = (float) Mth.m_14008_((distance - FULL) / (SILENT - FULL), 0.0, 1.0);
        return (1.0F - t) * (1.0F - t);
    }

    private void follow() {
        // Track her eye position while she exists; once removed the sound
        // keeps its last position.
        if (!fibi.m_213877_()) {
            f_119575_ = fibi.m_20185_();
            f_119576_ = fibi.m_20188_();
            f_119577_ = fibi.m_20189_();
        }
        Vec3 ear = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        // Distance is measured from the camera to the sound's last known position.
        f_119573_ = loudness(ear.m_82554_(new Vec3(f_119575_, f_119576_, f_119577_)));
    }

    @Override public void m_7788_() { follow(); }

    @Override public boolean m_7784_() {
        return true; // may start while out of earshot
    }
}
