// Stand-in for the game's MobEffects: plain, with only what the mod calls.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19614_ = new MobEffect();
}
