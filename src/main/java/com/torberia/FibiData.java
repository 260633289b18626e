/*
 * Holds world-wide Fibi state: the floor count, the respawn switch and delay, and one Owner record
 * per player UUID. owner() creates records on demand, while isAlive only reads and so answers
 * false for unknown players. onDeath and forget drop a Fibi from its owner's alive list and call
 * m_77762_ only when something was removed. m_7176_ writes everything under fixed keys, and load
 * reads the same keys back into a fresh instance.
 */
package com.torberia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World data for the mod: the floor count, the respawn settings, and — per player —
 * the UUIDs of the living Fibis, how many were lost, when the last one died, and the
 * remembered memory.
 */
public class FibiData extends SavedData {

    /**
     * Per-player record; summon appends to alive, so its last entry is the newest Fibi and the
     * first one check removes when the floor drops.
     */
    public static class Owner {
        public final List<UUID> alive = new ArrayList<>();
        public int lost;
        public long lastDeath;
        public CompoundTag memory = new CompoundTag();
    }

    /**
     * check in FibiEvents trims or fills each player's alive list toward this; the count command
     * allows 0 to 20.
     */
    public int count = 1;                // the floor: one per player by default
    public boolean respawn = false;
    public int respawnDelay = 60;        // seconds

    final Map<UUID, Owner> owners = new HashMap<>();

    public static FibiData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                FibiData::load, FibiData::new, TorbeRiaMod.MODID);
    }

    public Owner owner(UUID player) {
        return owners.computeIfAbsent(player, id -> new Owner());
    }

    public boolean isAlive(UUID player, UUID fibi) {
        Owner o = owners.get(player);
        return o != null && o.alive.contains(fibi);
    }

    public void onDeath(UUID player, UUID fibi, long gameTime) {
        Owner o = owner(player);
        // Only a UUID still in alive counts, so a repeated death report or an already forgotten
        // Fibi changes neither lost nor lastDeath.
        if (o.alive.remove(fibi)) {
            o.lost++;
            o.lastDeath = gameTime;
            m_77762_();
        }
    }

    /**
     * Frees the slot without raising lost or stamping lastDeath.
     */
    public void forget(UUID player, UUID fibi) {
        if (owner(player).alive.remove(fibi)) m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("Count", count);
        tag.m_128379_("Respawn", respawn);
        tag.m_128405_("RespawnDelay", respawnDelay);
        ListTag list = new ListTag();
        owners.forEach((id, o) -> {
            CompoundTag t = new CompoundTag();
            t.m_128362_("Player", id);
            ListTag alive = new ListTag();
            o.alive.forEach(u -> alive.add(NbtUtils.m_129226_(u)));
            t.m_128365_("Alive", alive);
            t.m_128405_("Lost", o.lost);
            t.m_128356_("LastDeath", o.lastDeath);
            t.m_128365_("Memory", o.memory);
            list.add(t);
        });
        tag.m_128365_("Owners", list);
        return tag;
    }

    static FibiData load(CompoundTag tag) {
        FibiData d = new FibiData();
        d.count = tag.m_128451_("Count");
        d.respawn = tag.m_128471_("Respawn");
        d.respawnDelay = tag.m_128451_("RespawnDelay");
        for (Tag e : tag.m_128437_("Owners", 10)) {          // compound tags
            CompoundTag t = (CompoundTag) e;
            // Entries sharing a Player UUID merge into one record: their alive lists are appended,
            // and later entries overwrite the other fields.
            Owner o = d.owner(t.m_128342_("Player"));
            for (Tag u : t.m_128437_("Alive", 11)) {         // int-array tags
                o.alive.add(NbtUtils.m_129233_(u));
            }
            o.lost = t.m_128451_("Lost");
            o.lastDeath = t.m_128454_("LastDeath");
            o.memory = t.m_128469_("Memory");
        }
        return d;
    }
}
