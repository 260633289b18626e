/*
 * Tests for the /torberia operator command: each subcommand is typed as the owner, and the English
 * feedback is checked together with its effect on FibiData. Refused input returns 0 from
 * host.command and leaves the settings at their defaults of count 1 and delay 60.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** J4: /torberia typed by an operator, with its English feedback; bad values and non-operators refused. */
class CommandsTest {
    final Owned o = new Owned();

    /**
     * Runs one command line at the given permission level and returns the last message the owner
     * received.
     */
    String run(int permission, String line) {
        o.host.command(o.owner, permission, line);
        return o.lastMessage();
    }

    @Test
    void operatorCommands() {
        FibiData d = FibiData.get(o.host.server);
        UUID dev = o.owner.m_20148_();
        // The leading slash is optional: "/torberia" and "torberia" are both accepted.
        assertEquals("Fibis per player set to 2.", run(2, "/torberia count 2"));
        assertEquals("Lost Fibis now come back.", run(2, "torberia respawn true"));
        assertEquals("Respawn delay set to 30 seconds.", run(2, "torberia respawndelay 30"));
        assertEquals("Fibis per player: 2, respawn: ✔, respawn delay: 30 seconds.", run(2, "torberia info"));
        assertEquals(2, d.count);

        TorbeRiaEntity far = o.fibi();
        far.m_6021_(200, 64, 200);
        UUID gone = UUID.randomUUID();      // listed, but loaded nowhere
        d.owner(dev).alive.add(gone);
        // Recall pulls the loaded Fibi 200 blocks away to within 1 block of the owner and drops
        // the listed id that is loaded nowhere. Forty ticks later the owner again has 2 alive,
        // matching count 2.
        assertEquals("Fibis recalled.", run(2, "torberia recall"));
        assertTrue(far.m_20238_(o.owner.m_20182_()) < 1);
        assertFalse(d.owner(dev).alive.contains(gone));
        o.host.tick(40);
        assertEquals(2, d.owner(dev).alive.size());

        d.owner(dev).lost = 3;
        // revive finds the owner by the name Dev and sets his lost count to 0. reset @a empties
        // his memory and alive list and removes the loaded Fibi.
        assertEquals("Lost Fibis revived.", run(2, "torberia revive Dev"));
        assertEquals(0, d.owner(dev).lost);
        d.owner(dev).memory.m_128405_("Discipline", 7);
        assertEquals("Fibi data reset.", run(2, "torberia reset @a"));
        assertTrue(d.owner(dev).memory.m_128456_() && d.owner(dev).alive.isEmpty());
        assertTrue(far.m_213877_());
    }

    @Test
    void badValuesAndNonOperatorsAreRefused() {
        FibiData d = FibiData.get(o.host.server);
        // A count of 21 is rejected as out of range, and permission 0 is rejected outright. Both
        // calls return 0 and leave count at 1.
        assertEquals(0, o.host.command(o.owner, 2, "torberia count 21"));
        assertEquals(0, o.host.command(o.owner, 0, "torberia count 5"));
        assertEquals(1, d.count);
        assertEquals(60, d.respawnDelay);
    }
}
