// Stand-in for the game's ServerLevel: plain, with only what the mod calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage storage = new DimensionDataStorage();
    /**
     * Every level here shares the server's one entity map, while each of the game's levels keeps
     * its own entities.
     */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false, server.entities); this.server = server; }
    public MinecraftServer m_7654_() { return server; }
    public Entity m_8791_(UUID id) { return entity(id); }
    public Iterable<Entity> m_8583_() { return entities(); }
    public DimensionDataStorage m_8895_() { return storage; }
    // Particles are not shown by the stand-in.
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
