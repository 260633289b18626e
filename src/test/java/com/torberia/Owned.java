package com.torberia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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

    /** The last message the owner was sent. */
    String lastMessage() {
        return owner.messages.get(owner.messages.size() - 1).getString();
    }

    /** Ticks until done holds, at most the given ticks, and asserts it then. */
    void until(int ticks, BooleanSupplier done) {
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) host.tick();
        assertTrue(done.getAsBoolean());
    }

    /** An entity of the type added to the owner's level at (x, 64, z). */
    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(owner.m_9236_());
        e.m_6034_(x, 64, z);
        owner.m_9236_().m_7967_(e);
        return e;
    }
}
