// Stand-in for the game's DamageTypeTags: plain, with only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

/**
 * These tags are keyed by DamageSource, while the game's DamageTypeTags are keyed by DamageType.
 */
public final class DamageTypeTags {
    public static final TagKey<DamageSource> f_268415_ = tag("is_explosion");
    public static final TagKey<DamageSource> f_268745_ = tag("is_fire");
    public static final TagKey<DamageSource> f_268549_ = tag("is_fall");
    public static final TagKey<DamageSource> f_276146_ = tag("bypasses_shield");
    public static final TagKey<DamageSource> BYPASSES_ARMOR = tag("bypasses_armor");

    private static TagKey<DamageSource> tag(String name) { return TagKey.m_203882_(Registries.DAMAGE_TYPE, new ResourceLocation(name)); }
}
