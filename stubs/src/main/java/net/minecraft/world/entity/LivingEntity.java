// Stand-in for the game's LivingEntity: plain, with only what the mod calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    // Attribute values per entity type, filled by the host from EntityAttributeCreationEvent.
    public static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new HashMap<>();
    private float health;
    @Nullable
    private LivingEntity lastHurtByMob, lastHurtMob;
    // The tick counts at the last fire hit (burning), at the last attacker's hit and at this one's last hit on another mob.
    public int lastFireTick = -100, lastHurtByMobTick, lastHurtMobTick;
    @Nullable
    private BlockPos sleepingPos;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public int f_20919_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = m_21233_(); }

    public double attribute(Attribute a) { AttributeSupplier s = ATTRIBUTES.get(m_6095_()); return s != null ? s.getValue(a) : a.defaultValue; }

    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) attribute(Attributes.f_22276_); }
    /**
     * Heals without posting Forge's LivingHealEvent.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0; }
    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }
    @Nullable
    public LivingEntity m_21188_() { return f_19797_ - lastHurtByMobTick <= 100 ? lastHurtByMob : null; }
    // The last mob this one hurt, forgotten 100 ticks after the hit as its last attacker is.
    @Nullable
    public LivingEntity lastHurtMob() { return f_19797_ - lastHurtMobTick <= 100 ? lastHurtMob : null; }
    public boolean m_6162_() { return false; }

    public boolean m_7327_(Entity target) { return false; }
    // A hit lands unless the last one is still fresh (f_19802_ above 10); unless the kind bypasses armour, armour wears and
    // absorbs up to 80%; at 0 health she dies.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A hit during the cooldown is dropped whole here, where the game still applies the part
        // above the last hit's amount.
        if (m_9236_().f_46443_ || m_21224_() || f_19802_ > 10) return false;
        if (source.m_269533_(DamageTypeTags.f_268745_)) lastFireTick = f_19797_;
        if (source.m_7639_() instanceof LivingEntity by) {
            lastHurtByMob = by; lastHurtByMobTick = f_19797_;
            by.lastHurtMob = this; by.lastHurtMobTick = by.f_19797_;
        }
        f_19802_ = 20;
        boolean armoured = !source.m_269533_(DamageTypeTags.BYPASSES_ARMOR);
        if (armoured) m_6472_(source, amount);
        // Armour here ignores toughness and the damage-scaled term of the game's formula.
        m_21153_(health - amount * (armoured ? 1 - Math.min(20, m_21230_()) / 25f : 1));
        if (m_21224_()) die(source);
        return true;
    }
    @Override
    public void m_8119_() { super.m_8119_(); if (f_19802_ > 0) f_19802_--; }
    protected void m_6472_(DamageSource source, float damage) {}
    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable
    protected SoundEvent m_5592_() { return null; }
    protected void m_5907_() {}
    // Dying: LivingDeathEvent is posted and, unless it is cancelled, the equipment drops.
    public void m_6667_(DamageSource source) { if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) m_5907_(); }
    // The death path (a kill, or health reaching 0): health 0, m_6667_, then removal as KILLED.
    public void die(DamageSource source) { if (m_213877_()) return; m_21153_(0); m_6667_(source); m_142687_(RemovalReason.KILLED); }
    @Override
    public void m_6074_() { die(new DamageSource("generic_kill", null, null, null)); }
    public void m_147240_(double strength, double x, double z) {}
    public void m_6674_(InteractionHand hand) {}
    public float m_21324_(float partialTick) { return 0; }
    /**
     * Line of sight is always true here; the game checks for blocks in between.
     */
    public boolean m_142582_(Entity e) { return true; }
    public void m_7938_(ItemEntity item, int count) {}
    public void m_6818_(BlockPos pos, boolean playing) {}

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slot(hand)); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slot(hand), stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public void m_21166_(EquipmentSlot slot) {}
    public int m_21230_() {
        int sum = 0;
        // Armour comes from the defence of armour items worn in their own slots, not from the
        // game's armour attribute with its modifiers.
        for (EquipmentSlot s : EquipmentSlot.values()) if (m_6844_(s).m_41720_() instanceof ArmorItem a && a.m_40402_() == s) sum += a.defense;
        return sum;
    }
    public static EquipmentSlot m_147233_(ItemStack s) {
        return s.m_41720_() instanceof ArmorItem a ? a.m_40402_() : s.m_41720_() instanceof ShieldItem ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
    }

    /**
     * Always accepted, replacing any entry for the same effect, with none of the game's merging or
     * effect events.
     */
    public boolean m_7292_(MobEffectInstance e) { effects.put(e.effect, e); return true; }
    public boolean m_21219_() { boolean any = !effects.isEmpty(); effects.clear(); return any; }

    public boolean m_5803_() { return sleepingPos != null; }
    public Optional<BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); }
    public void m_5802_(BlockPos pos) { sleepingPos = pos; m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5); }
    public void m_5796_() { sleepingPos = null; }
    @Nullable
    public Direction m_21259_() {
        BlockState st = sleepingPos == null ? null : m_9236_().m_8055_(sleepingPos);
        return st != null && st.m_204336_(BlockTags.f_13038_) ? st.m_61143_(BedBlock.f_54117_) : null;
    }
}
