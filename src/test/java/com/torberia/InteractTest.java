/*
 * Right-clicks her as the owner through m_6071_ with different items in hand and checks each
 * effect. Food changes hunger by how much she likes it, capped at 20, and she refuses it at times.
 * A book makes her read, a flower raises love, and a diamond amazes her and comes back as a
 * dropped item. Bare-hand clicks lead to a toss, sneaking clicks pick her up and set her down, and
 * a big gift goes into her bag while she stays in his arms for 100 ticks.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J9: the owner's right-clicks on her (m_6071_) with an empty hand, food, a book, a flower, a shiny item, a big gift. */
class InteractTest extends Owned {
    TorbeRiaEntity f;

    /**
     * A null item name clears the hand before the click.
     */
    void click(String item) {
        owner.m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(Items.byId(item)));
        f.m_6071_(owner, InteractionHand.MAIN_HAND);
    }

    /**
     * Clears the emote first so every feeding starts from the same emote.
     */
    int fed(int hunger, String food) {
        f.setEmote(Emote.NONE);
        f.setHunger(hunger);
        click(food);
        return f.getHunger();
    }

    /**
     * Counts diamond item entities inside the owner's m_20191_ box.
     */
    long diamondsBack() {
        return owner.m_9236_().m_45976_(ItemEntity.class, owner.m_20191_()).stream()
                .filter(i -> i.m_32055_().m_150930_(Items.byId("diamond"))).count();
    }

    @Test
    void rightClicks() {
        f = fibi();
        // Worked values: a cookie adds 6 but stops at 20 (19 -> 20); beef adds 5 (10 -> 15) but is
        // refused at 19; a carrot adds 3 at 5 but is refused at 10; rotten flesh adds 2 only at 0
        // and brings the f_19614_ effect.
        assertEquals(20, fed(19, "cookie"));
        assertEquals(19, fed(19, "cooked_beef"));
        assertEquals(15, fed(10, "cooked_beef"));
        assertEquals(10, fed(10, "carrot"));
        assertEquals(8, fed(5, "carrot"));
        assertEquals(2, fed(2, "rotten_flesh"));
        assertEquals(2, fed(0, "rotten_flesh"));
        assertTrue(f.effects.containsKey(MobEffects.f_19614_));
        f.sulkForTest(1000);
        // While sulking she refuses beef, yet takes a cookie (10 -> 16), which ends the sulk.
        assertEquals(10, fed(10, "cooked_beef"));
        assertEquals(16, fed(10, "cookie"));
        assertFalse(f.isSulking());

        host.tick(40);
        click("book");
        assertEquals(Emote.READ, f.getEmote());
        int love = f.getLove();
        click("dandelion");
        assertTrue(f.getLove() > love);
        click("diamond");
        assertEquals(Emote.AMAZED, f.getEmote());
        host.tick(60);
        assertEquals(1, diamondsBack());
        // A second shiny item, then a pat, before the AMAZED emote ends: each item still comes back.
        click("diamond");
        click("diamond");
        click(null);
        // Three diamonds in all have come back: the first one and the two clicked during AMAZED.
        assertEquals(3, diamondsBack());
        host.tick(40);

        // Three bare-hand clicks, 15 ticks apart, end in TOSS.
        for (int i = 0; i < 3; i++, host.tick(15)) click(null);
        assertEquals(Emote.TOSS, f.getEmote());
        owner.m_20260_(true);
        // A sneaking bare-hand click puts her on the owner, and the next one takes her off.
        click(null);
        assertEquals(owner, f.m_20202_());
        click(null);
        assertFalse(f.m_20159_());
        owner.m_20260_(false);

        click("diamond_block");
        // The diamond block lands in bag slot 0.
        assertEquals(Items.f_41959_, f.storage.m_8020_(0).m_41720_());
        host.tick(99);
        assertTrue(f.isInArms() && f.m_20202_() == owner);
        host.tick();
        // She stays in his arms for 99 ticks and is let go on the 100th.
        assertFalse(f.isInArms() || f.m_20159_());
    }
}
