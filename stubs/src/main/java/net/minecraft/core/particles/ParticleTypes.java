// Stand-in for the game's ParticleTypes: plain, with only what the mod calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123748_ = new SimpleParticleType();
    public static final SimpleParticleType f_123750_ = new SimpleParticleType();
    public static final SimpleParticleType f_123752_ = new SimpleParticleType();
    public static final SimpleParticleType f_123792_ = new SimpleParticleType();
    public static final SimpleParticleType f_175828_ = new SimpleParticleType();
}
