package com.torberia;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import standin.Host;

/** A started singleplayer host with its owner logged in; fibi() lets the mod summon her Fibi. */
class Owned {
    final Host host = new Host(Dist.CLIENT);
    final ServerPlayer owner = host.login("Dev");

    /** Ticks until the flock upkeep has summoned one for the owner (every 40 ticks), then returns her. */
    TorbeRiaEntity fibi() {
        for (int i = 0; i < 40; i++) {
            host.tick();
            for (TorbeRiaEntity f : owner.m_9236_().m_45976_(TorbeRiaEntity.class, owner.m_20191_().m_82400_(8))) {
                if (f.m_21830_(owner)) return f;
            }
        }
        throw new AssertionError("no Fibi was summoned");
    }
}
