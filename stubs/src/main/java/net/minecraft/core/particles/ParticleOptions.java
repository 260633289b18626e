// Stand-in for the game's ParticleOptions: plain, with only what the mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
