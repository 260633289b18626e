// Stand-in for the game's SimpleParticleType: plain, with only what the mod calls.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
