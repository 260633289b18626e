/*
 * Tests that FibiData survives a save and load unchanged. The test first builds an owner record
 * with a death in it, then checks that a duplicate death and an unknown death are not counted.
 * Finally it compares every field, and the whole saved tag, after the round trip.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

/** J5: the world data written by m_7176_ and read back by load keeps settings and each owner's record. */
class DataTest {
    final Owned o = new Owned();

    @Test
    void worldDataSurvivesSaveAndLoadAndCountsALossOnce() {
        FibiData d = FibiData.get(o.host.server);
        d.count = 2;
        d.respawn = true;
        d.respawnDelay = 90;
        TorbeRiaEntity f = o.fibi();
        f.setLove(-40);
        // Count 2 plus 40 ticks gives the owner a second Fibi. After f dies, one stays alive and
        // lost is 1.
        o.host.tick(40);
        f.m_6074_();
        FibiData.Owner dev = d.owner(o.owner.m_20148_());
        // Repeating the same death and reporting an id never listed both leave lost at 1.
        d.onDeath(o.owner.m_20148_(), f.m_20148_(), 5);                  // repeated
        d.onDeath(o.owner.m_20148_(), java.util.UUID.randomUUID(), 5);   // unknown
        assertEquals(1, dev.lost);
        assertEquals(1, dev.alive.size());

        FibiData back = FibiData.load(d.m_7176_(new CompoundTag()));
        FibiData.Owner b = back.owner(o.owner.m_20148_());
        assertEquals(2, back.count);
        assertEquals(true, back.respawn);
        assertEquals(90, back.respawnDelay);
        assertEquals(dev.alive, b.alive);
        assertEquals(1, b.lost);
        assertEquals(dev.lastDeath, b.lastDeath);
        assertEquals(-40f, b.memory.m_128469_("Love").m_128457_("Love"));
        // Saving the loaded copy yields the same tag text as saving the original, so nothing is
        // dropped or reordered on load.
        assertEquals(d.m_7176_(new CompoundTag()).toString(), back.m_7176_(new CompoundTag()).toString());
    }
}
