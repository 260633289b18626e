/*
 * Fires world events through the host and checks how the field's Fibi reacts. A right-click on a
 * chicken makes her jealous, but only once in 600 ticks. A sneaking right-click picks her up and a
 * sneaking use of a block sets her down there. An attacker killed after she has forgotten it earns
 * nothing, while a husk that targets her earns love. Lightning within 48 blocks makes her cry.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** J15 jealousy, J16 set down, J17 gratitude, J18 lightning: world events reaching her through FibiEvents. */
class WorldEventsTest extends Owned {
    /**
     * Each test gets a fresh instance, so each test summons its own Fibi here.
     */
    private final TorbeRiaEntity f = fibi();

    @Test
    void jealousOncePer600Ticks() {
        Mob chicken = spawn(EntityType.CHICKEN, 3, 3);
        host.useEntity(owner, InteractionHand.MAIN_HAND, chicken);
        assertEquals(Emote.REFUSE, f.getEmote());
        // Jealousy takes love from 20 to 18 and starts a sulk.
        assertEquals(18, f.getLove());
        assertTrue(f.isSulking());
        host.tick(40);
        host.useEntity(owner, InteractionHand.MAIN_HAND, chicken);
        assertNotEquals(Emote.REFUSE, f.getEmote());
        // A second click 40 ticks later is inside the 600 ticks, so love stays at 18.
        assertEquals(18, f.getLove());
    }

    @Test
    void setDownWhereClicked() {
        owner.m_150109_().selected = 1;   // an empty hand, off the slipper
        owner.m_20260_(true);
        host.useEntity(owner, InteractionHand.MAIN_HAND, f);
        host.tick();
        assertTrue(f.m_20202_() == owner);
        Vec3 at = new Vec3(3.5, 64, 2.5);
        BlockHitResult hit = new BlockHitResult(at, new BlockPos(3, 63, 2));
        owner.m_20260_(false);
        // Without sneaking the block use passes and she stays riding.
        assertEquals(InteractionResult.PASS, host.useBlock(owner, InteractionHand.MAIN_HAND, hit));
        assertTrue(f.m_20159_());
        owner.m_20260_(true);
        assertEquals(InteractionResult.SUCCESS, host.useBlock(owner, InteractionHand.MAIN_HAND, hit));
        assertFalse(f.m_20159_());
        // She lands at the clicked point.
        assertTrue(f.m_20182_().m_82557_(at) < 0.01);
    }

    @Test
    void gratefulWhenOwnerKillsHerAttacker() {
        Mob chicken = spawn(EntityType.CHICKEN, 3, 3);
        f.m_6469_(f.m_269291_().m_269333_(chicken), 1);
        host.tick(101);   // she forgets her attacker 100 ticks after its hit
        f.m_6034_(owner.m_20185_() + 2, 64, owner.m_20189_());   // back from where her panic took her
        f.setEmote(Emote.NONE);
        kill(chicken);
        assertEquals(20, f.getLove());
        // The chicken was already forgotten, so love stays at 20 and the emote stays NONE.
        assertEquals(Emote.NONE, f.getEmote());
        Mob husk = spawn(EntityType.f_20458_, 4, -4);
        // The husk is given her through m_6710_ before it is killed.
        husk.m_6710_(f);
        kill(husk);
        assertTrue(f.getLove() > 20);
        assertEquals(Emote.HAPPY, f.getEmote());
    }

    private void kill(LivingEntity e) {
        // A 1000-point hit from the owner.
        e.m_6469_(owner.m_269291_().m_269075_(owner), 1000);
    }

    @Test
    void lightningWithin48Blocks() {
        // 70 blocks off is beyond the 48-block reach, while 30 blocks is within it.
        spawn(EntityType.LIGHTNING_BOLT, 70, 0);
        assertNotEquals(Emote.CRY, f.getEmote());
        spawn(EntityType.LIGHTNING_BOLT, 30, 0);
        assertEquals(Emote.CRY, f.getEmote());
    }
}
