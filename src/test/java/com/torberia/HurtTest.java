/*
 * Feeds hits of several kinds to m_6469_ and checks how she reacts. A slipper hit from the owner,
 * once a cooldown has passed, leaves her health alone but adds discipline and takes love. A held
 * shield blocks some of a husk's hits and wears one point per block, a blast sets BLAST with a
 * direction away from it, bare-handed owner hits make her wail and sulk, and her armour wears. A
 * killing hit sends the owner a death message. The second case shows the damage kind choosing the
 * emote.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J10: how she takes the owner's slipper, hits at her shield, a blast, the owner's hits and wear on her armour (m_6469_). */
class HurtTest extends Owned {
    @Test
    void hurtReactions() {
        TorbeRiaEntity f = fibi();
        DamageSource byOwner = owner.m_269291_().m_269075_(owner);
        f.setLove(50);
        f.setDiscipline(0);
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TorbeRiaMod.SLIPPER.get()));
        // Right after she is summoned the slipper hit reports false; only after 29 more ticks does
        // the next one count.
        assertFalse(f.m_6469_(byOwner, 4));
        host.tick(29);
        f.m_6469_(byOwner, 4);
        // Health stays at 30, discipline goes 0 to 1 and love 50 to 45.
        assertEquals(30, f.m_21223_());
        assertEquals(1, f.getDiscipline());
        assertEquals(45, f.getLove());

        ItemStack shield = new ItemStack(Items.f_42740_);
        f.m_8061_(EquipmentSlot.OFFHAND, shield);
        f.m_146922_(0);
        Mob husk = EntityType.f_20458_.m_262496_((ServerLevel) f.m_9236_(), BlockPos.m_274446_(f.m_20182_().m_82520_(0, 0, 1.2)), MobSpawnType.COMMAND);
        int landed = 0;
        // Each round resets f_19802_ and health to 30, so all 40 hits from the husk 1.2 blocks
        // along +z are judged afresh.
        for (int i = 0; i < 40; i++, f.f_19802_ = 0, f.m_21153_(30)) if (f.m_6469_(f.m_269291_().m_269333_(husk), 1)) landed++;
        // Every hit that did not land was blocked and cost the shield one point of m_41773_.
        assertEquals(40 - landed, shield.m_41773_());
        assertTrue(landed > 0 && landed < 40);
        husk.m_146870_();
        f.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);

        f.m_6469_(new DamageSource("explosion", null, null, f.m_20182_().m_82520_(3, 0, 0)), 1);
        assertEquals(Emote.BLAST, f.getEmote());
        // The blast comes from 3 blocks along +x, so her BLAST direction points along -x.
        assertTrue(f.getBlastDir().x() < -0.9f);

        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        f.f_19802_ = 0;
        int love = f.getLove();
        f.m_6469_(byOwner, 1);
        assertEquals(Emote.WAIL, f.getEmote());
        assertTrue(f.isSulking());
        int first = love - f.getLove();
        host.tick(11);
        f.m_6469_(byOwner, 1);
        // A second bare-handed hit 11 ticks later takes more love than the first.
        assertTrue(love - f.getLove() - first > first);

        ItemStack helmet = new ItemStack(Items.f_42468_);
        f.m_8061_(EquipmentSlot.HEAD, helmet);
        host.tick(11);
        f.m_6469_(new DamageSource("cactus", null, null, null), 9);
        // The 9-point cactus hit wears the helmet by 2.
        assertEquals(2, helmet.m_41773_());

        host.tick(11);
        f.m_6469_(f.m_269291_().m_269064_(), 100);
        assertTrue(f.m_21224_());
        assertEquals("Your Fibi has died.", lastMessage());
    }

    @Test
    void theFirstMatchingKindOfHitPicksHerReaction() {
        TorbeRiaEntity f = fibi();
        Mob husk = EntityType.f_20458_.m_262496_((ServerLevel) f.m_9236_(), BlockPos.m_274446_(f.m_20182_()), MobSpawnType.COMMAND);
        // on_fire gives PANIC, fall gives OUCH and mob_attack gives CRY, but mob_attack while she
        // holds the f_42383_ item gives OUCH.
        String[] kinds = {"on_fire", "fall", "mob_attack", "mob_attack"};
        Emote[] seen = new Emote[4];
        for (int i = 0; i < 4; i++, f.f_19802_ = 0) {
            if (i == 3) f.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            f.m_6469_(new DamageSource(kinds[i], husk, husk, null), 1);
            seen[i] = f.getEmote();
        }
        assertArrayEquals(new Emote[]{Emote.PANIC, Emote.OUCH, Emote.CRY, Emote.OUCH}, seen);
    }
}
