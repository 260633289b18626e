// Stand-in for the game's MobEffectInstance: plain, with only what the mod calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
    public final MobEffect effect;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this.effect = effect; }
}
