/*
 * Declares the mod's 28 sound events through a DeferredRegister in the "torberia" namespace. Each
 * public constant is a RegistryObject whose SoundEvent is only built when SOUNDS takes part in
 * Forge registration. Code elsewhere, such as packets that carry a sound's ResourceLocation,
 * refers to these entries. Because the ids come from the same strings passed to reg, two constants
 * with the same name would clash at registration.
 */
package com.torberia;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each name here is also the sound id under "torberia", so the resource pack's sound definitions
 * must use exactly these names. Renaming a string changes the id that packets and saved data refer
 * to.
 */
public final class FibiSounds {
    /**
     * SOUNDS has to be registered on the mod event bus during startup; until then, calling get()
     * on any of the constants below fails.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "torberia");

    /**
     * Order here does not affect the ids, which depend only on the string given to reg.
     */
    public static final RegistryObject<SoundEvent> HAPPY = reg("happy");
    public static final RegistryObject<SoundEvent> LOVE = reg("love");
    public static final RegistryObject<SoundEvent> GIGGLE = reg("giggle");
    public static final RegistryObject<SoundEvent> ANGRY = reg("angry");
    public static final RegistryObject<SoundEvent> REFUSE = reg("refuse");
    public static final RegistryObject<SoundEvent> CRY = reg("cry");
    public static final RegistryObject<SoundEvent> WAIL = reg("wail");
    public static final RegistryObject<SoundEvent> SCREAM = reg("scream");
    public static final RegistryObject<SoundEvent> EAT = reg("eat");
    public static final RegistryObject<SoundEvent> EAT_GRUMPY = reg("eat_grumpy");
    public static final RegistryObject<SoundEvent> HUNGRY = reg("hungry");
    public static final RegistryObject<SoundEvent> IDLE = reg("idle");
    public static final RegistryObject<SoundEvent> SLEEPY = reg("sleepy");
    public static final RegistryObject<SoundEvent> SCARED = reg("scared");
    public static final RegistryObject<SoundEvent> AMAZED = reg("amazed");
    public static final RegistryObject<SoundEvent> DISGUST = reg("disgust");
    public static final RegistryObject<SoundEvent> DEATH = reg("death");
    public static final RegistryObject<SoundEvent> OUCH = reg("ouch");
    public static final RegistryObject<SoundEvent> SICK = reg("sick");
    public static final RegistryObject<SoundEvent> ATTACK = reg("attack");
    public static final RegistryObject<SoundEvent> WOW = reg("wow");
    public static final RegistryObject<SoundEvent> BORED = reg("bored");
    public static final RegistryObject<SoundEvent> SLIPPER = reg("slipper");
    public static final RegistryObject<SoundEvent> OBEY = reg("obey");
    public static final RegistryObject<SoundEvent> DISOBEY = reg("disobey");
    public static final RegistryObject<SoundEvent> JOY = reg("joy");
    public static final RegistryObject<SoundEvent> HEAVY = reg("heavy");
    public static final RegistryObject<SoundEvent> SING = reg("sing");

    /**
     * The supplier runs later, during registration, so a SoundEvent is built once per name and not
     * when the class loads.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        // Builds the id as torberia:<name>, so EAT_GRUMPY becomes torberia:eat_grumpy.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("torberia", name)));
    }
}
