/*
 * Checks the flock upkeep against the per-player count kept in FibiData. Raising the count makes
 * the upkeep summon Fibis near the owner, lowering it discards the youngest, and a death without
 * respawn leaves the owner with none until respawn is switched on. A second case shows that an
 * owner in spectator mode gets none.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.Entity;

/** J3: the flock upkeep (FibiEvents.check every 40 player ticks) keeps each player's Fibis at the count. */
class FlockTest {
    final Owned o = new Owned();

    /**
     * Keeps the level's entity order, so index 1 is the Fibi summoned second, the one the count
     * cut later discards.
     */
    List<TorbeRiaEntity> mine() {
        return o.owner.m_9236_().entities().stream().filter(e -> e instanceof TorbeRiaEntity f && f.m_21830_(o.owner))
                .map(e -> (TorbeRiaEntity) e).toList();
    }

    @Test
    void upkeepSummonsTrimsAndRespawnsAfterTheDelay() {
        FibiData d = FibiData.get(o.host.server);
        d.count = 2;
        TorbeRiaEntity first = o.fibi();
        assertEquals(1, mine().size());
        // At count 2 with one Fibi, a single 40-tick upkeep pass adds the second.
        o.host.tick(40);
        assertEquals(2, mine().size());
        // Two more passes add nothing, so the upkeep stops at the count.
        o.host.tick(80);
        List<TorbeRiaEntity> two = mine();
        assertEquals(2, two.size());
        assertTrue(two.stream().allMatch(f -> f.m_21824_() && o.owner.m_20148_().equals(f.m_21805_())));
        assertTrue(two.get(1).m_20238_(o.owner.m_20182_()) < 4);

        d.count = 1;                        // turned down: the youngest goes
        o.host.tick(40);
        assertEquals(List.of(first), mine());
        assertEquals(Entity.RemovalReason.DISCARDED, two.get(1).removalReason);

        first.m_6074_();                    // without respawn the loss lowers the cap for good
        o.host.tick(120);
        assertEquals(0, mine().size());
        d.respawn = true;
        d.respawnDelay = 20;                // 400 ticks after the death
        // The first 120 ticks plus these 240 make 360 of the 400, so none yet; the next 80 pass
        // 400 and an upkeep pass brings one back, with lost reset to 0.
        o.host.tick(240);
        assertEquals(0, mine().size());
        o.host.tick(80);
        assertEquals(1, mine().size());
        assertEquals(0, d.owner(o.owner.m_20148_()).lost);
    }

    @Test
    void aSpectatorGetsNone() {
        o.owner.f_8941_.mode = "spectator";
        o.host.tick(80);
        assertEquals(0, mine().size());
    }
}
