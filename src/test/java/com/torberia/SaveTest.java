/*
 * Sets each part of her state, writes it into a tag with m_7380_, reads the tag into a new entity
 * of the same type with m_7378_, and compares them. The new entity is never added to the level, so
 * only the tag carries the state over.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** J7: her own state goes into a tag through m_7380_ and comes back into a new Fibi through m_7378_. */
class SaveTest extends Owned {
    @Test
    void herStateSurvivesSaveAndLoad() {
        TorbeRiaEntity f = fibi();
        f.setHunger(7);
        f.sulkForTest(300);
        // Slot 3 shows the slot index survives, not just the items.
        f.storage.m_6836_(3, new ItemStack(Items.f_42572_, 5));
        f.toggleCollecting();
        f.setLove(40);
        f.setDiscipline(6);
        f.setHome(owner, new BlockPos(4, 63, -2));
        f.orderHome(owner);
        CompoundTag tag = new CompoundTag();
        f.m_7380_(tag);
        TorbeRiaEntity g = (TorbeRiaEntity) f.m_6095_().m_20615_(f.m_9236_());
        g.m_7378_(tag);
        assertEquals(7, g.getHunger());
        assertTrue(g.isSulking());
        assertEquals("5 minecraft:cookie", g.storage.m_8020_(3).toString());
        // Collecting starts on, so one toggle saves it as off.
        assertFalse(g.isCollecting());
        assertEquals(40, g.getLove());
        assertEquals(6, g.getDiscipline());
        assertTrue(g.isAtHome());
        // The home comes back as the m_121878_ long under "Home" in her memory tag.
        assertEquals(new BlockPos(4, 63, -2).m_121878_(), g.memory().m_128454_("Home"));
    }
}
