// Stand-in for the game's DamageSource: plain, with only what the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceLocation id;
    @Nullable
    private final Entity direct, causing;
    @Nullable
    private final Vec3 pos;

    /**
     * The game builds this from a damage type holder; here a type id string is parsed.
     */
    public DamageSource(String type, @Nullable Entity direct, @Nullable Entity causing, @Nullable Vec3 pos) { id = new ResourceLocation(type); this.direct = direct; this.causing = causing; this.pos = pos; }

    @Nullable
    public Entity m_7639_() { return causing; }
    @Nullable
    public Entity m_7640_() { return direct; }
    @Nullable
    public Vec3 m_7270_() { return pos != null ? pos : direct != null ? direct.m_20182_() : null; }
    public boolean m_269533_(TagKey<DamageSource> tag) { return tag.contains(id); }
}
