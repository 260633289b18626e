/*
 * Test for the change of dimension: with count 2 the owner has two Fibis, one standing and one
 * made to sit. When the owner moves to the nether, the standing one must be at his exact
 * destination straight away and still be there after 5 ticks. The sitting one stays in the
 * overworld.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** J8: when the owner changes dimension, his Fibi that stood in the level left arrives beside him; a sitting one stays. */
class DimensionTest {
    final Owned o = new Owned();

    @Test
    void standingFibiFollowsToTheNetherSittingOneStays() {
        FibiData.get(o.host.server).count = 2;
        TorbeRiaEntity standing = o.fibi();
        // Forty ticks with count 2 spawn the second Fibi, found as the one within 8 blocks that is
        // not standing.
        o.host.tick(40);
        TorbeRiaEntity sitting = o.host.server.m_129783_().m_45976_(TorbeRiaEntity.class, o.owner.m_20191_().m_82400_(8))
                .stream().filter(f -> f != standing).findFirst().orElseThrow();
        sitting.m_21839_(true);
        ServerLevel overworld = o.host.server.m_129783_(), nether = o.host.server.m_129880_(Level.NETHER);
        o.owner.m_8999_(nether, 10.5, 70, -3.5, 0, 0);
        // She arrives at his exact destination at once, with no tick needed in between.
        assertEquals(0, nether.m_8791_(standing.m_20148_()).m_20238_(new Vec3(10.5, 70, -3.5)), 1e-9);
        o.host.tick(5);
        assertNotNull(nether.m_8791_(standing.m_20148_()));
        assertNotNull(overworld.m_8791_(sitting.m_20148_()));
        assertNull(nether.m_8791_(sitting.m_20148_()));
    }
}
