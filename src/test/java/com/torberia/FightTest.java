/*
 * Tests the fight rules through goals that her main-hand item gates. Armed, she targets monsters
 * near the owner and ones going for him, with a sword or with a bow that uses arrows from her
 * storage. Unarmed, she takes no target and ends up on the far side of the owner. The test extends
 * Owned, so the owner, the host, her spawn and until are inherited.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/** J19: armed she defends her owner (sword, bow with arrows from her bag); unarmed she hides behind him. */
class FightTest extends Owned {
    /**
     * Field initialisers run after Owned's constructor, so the owner and the level already exist
     * here.
     */
    private final TorbeRiaEntity f = fibi();
    private final ServerLevel level = owner.m_284548_();

    private Mob spawn(EntityType<? extends Mob> type, double x, double z, boolean ai) {
        // The ai flag is inverted for m_21557_, so ai false gives m_21557_(true).
        Mob m = spawn(type, x, z);
        m.m_21557_(!ai);
        return m;
    }

    private Mob goingForOwner(EntityType<? extends Mob> type, double x, double z, boolean ai) {
        Mob m = spawn(type, x, z, ai);
        m.m_6710_(owner);
        return m;
    }

    @Test
    void swordThenBow() {
        ItemStack sword = new ItemStack(Items.f_42388_);
        f.m_8061_(EquipmentSlot.MAINHAND, sword);
        Mob husk = goingForOwner(EntityType.f_20458_, 0.5, 7, true);
        // She hits the husk, which wears her sword, then fights on until the husk is dead.
        until(100, () -> sword.m_41773_() > 0);
        assertEquals(husk, f.m_5448_());
        assertTrue(husk.m_21223_() < husk.m_21233_());
        until(100, () -> !husk.m_6084_());

        ItemStack bow = new ItemStack(Items.f_42411_);
        f.m_8061_(EquipmentSlot.MAINHAND, bow);
        // With a bow and 16 arrows in her storage, she shoots the husk 9 blocks away. Exactly one
        // arrow lies within 3 blocks of her, and the bow has taken 1 damage.
        f.storage.m_19173_(new ItemStack(Items.f_42412_, 16));
        Mob target = goingForOwner(EntityType.f_20458_, 0.5, -9, false);
        until(100, () -> f.storage.m_18947_(Items.f_42412_) < 16);
        assertEquals(target, f.m_5448_());
        assertEquals(1, level.m_45976_(AbstractArrow.class, f.m_20191_().m_82400_(3)).size());
        assertEquals(1, bow.m_41773_());
    }

    @Test
    void armedTargetsMonstersWithin8Blocks() {
        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        // The husk 13.5 blocks away is ignored. The one at 6.5, -1 is inside 8 blocks and becomes
        // her target within 5 ticks.
        spawn(EntityType.f_20458_, 0.5, -13.5, false);
        Mob near = spawn(EntityType.f_20458_, 6.5, -1, false);
        host.tick(5);
        assertEquals(near, f.m_5448_());
    }

    @Test
    void unarmedHidesAndNeverTargetsCreepersOrFibis() {
        // Unarmed and with a husk coming from z -6, she takes no target. After 60 ticks she stands
        // more than 1 block past the owner on the positive z side.
        Mob husk = goingForOwner(EntityType.f_20458_, 0.5, -6, true);
        host.tick(60);
        assertNull(f.m_5448_());
        assertTrue(f.m_20189_() > owner.m_20189_() + 1);
        husk.m_146870_();

        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        // Even armed, she targets neither a creeper nor another Fibi that is going for the owner.
        goingForOwner(EntityType.CREEPER, 3, -3, true);
        Mob other = goingForOwner(TorbeRiaMod.FIBI.get(), -3, -3, false);
        other.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        host.tick(60);
        assertNull(f.m_5448_());
        assertEquals(owner, other.m_5448_());
    }

    /** J19 / J10: the game's goals her weapon gates. Unarmed, a mob that hurt her owner is no target and, hurt, she runs;
     *  armed, she turns on it and, though burning, does not run. */
    @Test
    void herWeaponGatesRevengeAndPanic() {
        // The husk hurts both the owner and her. Unarmed, she takes no target and moves more than
        // 2 blocks within 10 ticks.
        Mob husk = spawn(EntityType.f_20458_, f.m_20185_(), f.m_20189_() + 13, false);
        owner.m_6469_(level.m_269111_().m_269333_(husk), 1);
        f.m_6469_(level.m_269111_().m_269333_(husk), 1);
        Vec3 at = f.m_20182_();
        host.tick(10);
        assertNull(f.m_5448_());
        assertTrue(f.m_20182_().m_82554_(at) > 2);

        husk.m_146870_();
        f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        Mob other = spawn(EntityType.f_20458_, f.m_20185_(), f.m_20189_() + 13, false);
        owner.m_6469_(level.m_269111_().m_269333_(other), 1);
        // Armed, she targets the mob that hurt the owner. Although she is hurt by on_fire, none of
        // her goals listed by m_25386_ is a PanicGoal.
        f.m_6469_(new DamageSource("on_fire", null, null, null), 1);
        host.tick(10);
        assertEquals(other, f.m_5448_());
        assertTrue(f.f_21345_.m_25386_().noneMatch(g -> g.m_26015_() instanceof PanicGoal));
    }
}
