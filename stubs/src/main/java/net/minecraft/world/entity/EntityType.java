// Stand-in for the game's EntityType: plain, with only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityType<T extends Entity> {
    public static final EntityType<Husk> f_20458_ = vanilla("husk", Husk::new, 0.6f, 1.95f);
    // Vanilla types the tests add that the mod never names.
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = vanilla("lightning_bolt", LightningBolt::new, 0, 0);
    public static final EntityType<Creeper> CREEPER = vanilla("creeper", Creeper::new, 0.6f, 1.7f);
    /**
     * The chicken here is a bare Animal whose offspring method gives null, not the game's Chicken
     * class.
     */
    public static final EntityType<Animal> CHICKEN = vanilla("chicken", (t, l) -> new Animal(t, l) {
        @Override
        public AgeableMob m_142606_(ServerLevel level, AgeableMob other) { return null; }
    }, 0.4f, 0.7f);
    private final EntityFactory<T> factory;
    private final float width, height;
    private ResourceLocation id;

    public EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

    public static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
        EntityType<T> t = new EntityType<>(factory, width, height);
        t.setId(new ResourceLocation("minecraft", name));
        return t;
    }

    public ResourceLocation getId() { return id; }
    public void setId(ResourceLocation id) { this.id = id; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public T m_20615_(Level level) { return factory.create(this, level); }

    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T e = m_20615_(level);
        Vec3 v = Vec3.m_82539_(pos);
        e.m_6034_(v.f_82479_, v.f_82480_, v.f_82481_);
        level.m_7967_(e);
        return e;
    }

    public AABB m_20585_(double x, double y, double z) { double r = width / 2.0; return new AABB(x - r, y, z - r, x + r, y + height, z + r); }
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return id != null && tag.contains(id); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { return this; }
        /**
         * The name is ignored and no id is set, so tag checks give false until setId is called;
         * the tracking range and category are dropped too, which the game's builder keeps.
         */
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, width, height); }
    }
}
