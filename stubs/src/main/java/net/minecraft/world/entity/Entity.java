// Stand-in for the game's Entity: plain, with only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    public final float width, height;
    public boolean shiftKeyDown;
    @Nullable
    public RemovalReason removalReason;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public int f_19802_;
    public double f_19855_;
    public boolean f_19864_;
    public boolean f_19794_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        width = type.getWidth();
        height = type.getHeight();
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected void m_8097_() {}
    public void m_7350_(EntityDataAccessor<?> key) {}
    public void m_7380_(CompoundTag tag) {}
    public void m_7378_(CompoundTag tag) {}
    public CompoundTag getPersistentData() { return persistentData; }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    @Nullable
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Component m_5446_() { return Component.m_237115_("entity." + String.valueOf(type.getId()).replace(':', '.')); }
    public DamageSources m_269291_() { return level.m_269111_(); }

    /**
     * Only keeps the height and counts the tick; the game's tick also runs fire, portal and fluid
     * updates.
     */
    public void m_8119_() { f_19855_ = y; f_19797_++; }
    /**
     * Unlike the game, the passenger is not moved onto its vehicle.
     */
    public void m_6083_() { m_20256_(Vec3.f_82478_); m_8119_(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(m_20182_()); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); f_19855_ = y; m_146922_(yRot); this.xRot = xRot; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float m_6080_() { return yRot; }
    public float m_5686_(float partialTick) { return xRot; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); }
    public Vec3 m_20252_(float partialTick) { return m_20154_(); }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    /**
     * The anchor is ignored; the look starts at the eyes, where the game starts at the anchor.
     */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 at) {
        Vec3 d = at.m_82546_(m_146892_());
        m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        xRot = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));
    }

    public AABB m_20191_() { return type.m_20585_(x, y, z); }
    public float m_20206_() { return height; }
    public float m_20192_() { return height * 0.85f; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public double m_20227_(double scale) { return y + height * scale; }
    public double m_20275_(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    /**
     * Always grounded, never in water or a wall or silent, and the fire and gravity setters do
     * nothing, unlike the game.
     */
    public boolean m_20096_() { return true; }
    public boolean m_20072_() { return false; }
    public boolean m_5830_() { return false; }
    public boolean m_20067_() { return false; }
    public void m_20095_() {}
    public void m_20242_(boolean noGravity) {}
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_5833_() { return false; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_20159_() { return vehicle != null; }
    @Nullable
    public Entity m_20202_() { return vehicle; }
    public List<Entity> m_20197_() { return passengers; }
    /**
     * Ignores force, with none of the game's ride checks or events.
     */
    public boolean m_7998_(Entity v, boolean force) {
        if (v == this || v == vehicle || v.vehicle == this) return false;
        m_8127_();
        vehicle = v;
        v.passengers.add(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; }
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        // The game also sets the item's default pickup delay; this does not.
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity e = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(e);
        return e;
    }

    public boolean m_6084_() { return removalReason == null; }
    public boolean m_213877_() { return removalReason != null; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        dismountAll();
    }
    private void dismountAll() {
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }

    @Nullable
    public Entity changeDimension(ServerLevel dest, ITeleporter teleporter) {
        if (!(level instanceof ServerLevel from) || removalReason != null) return null;
        // Its default portal function gives null here, so a teleporter falling back on it ends the
        // call with null; the game passes its own portal search.
        PortalInfo info = teleporter.getPortalInfo(this, dest, l -> null);
        if (info == null) return null;
        // The same entity moves over: it leaves its old level and arrives at the portal info's place.
        return teleporter.placeEntity(this, from, dest, yRot, portal -> {
            dismountAll();
            from.removeEntity(this);
            m_7678_(info.pos.f_82479_, info.pos.f_82480_, info.pos.f_82481_, info.yRot, info.xRot);
            m_20256_(info.speed);
            dest.m_7967_(this);
            return this;
        });
    }

    public enum RemovalReason {
        KILLED, DISCARDED;
        public boolean m_146965_() { return true; }
    }
}
