package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;

/** J6: her love, discipline and home go to the owner's memory when she dies; the next Fibi recalls them. */
class MemoryTest {
    final Owned o = new Owned();

    @Test
    void aRevivedFibiRemembers() {
        TorbeRiaEntity f = o.fibi();
        f.setLove(-40);
        f.setDiscipline(7);
        f.setHome(o.owner, new BlockPos(5, 64, 7));
        f.m_6074_();
        assertEquals("Your Fibi has died.", o.lastMessage());
        o.host.tick(80);
        o.host.command(o.owner, 2, "torberia revive @s");
        TorbeRiaEntity n = o.fibi();
        assertNotSame(f, n);
        assertEquals(-40, n.getLove());
        assertEquals(7, n.getDiscipline());
        assertEquals(new BlockPos(5, 64, 7).m_121878_(), n.memory().m_128454_("Home"));
    }
}
