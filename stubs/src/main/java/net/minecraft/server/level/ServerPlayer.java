// Stand-in for the game's ServerPlayer: plain, with only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final Connection f_8906_ = new Connection();
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, name); f_8924_ = server; }

    // Closing the menu on the server closes the screen of the client playing this player.
    @Override
    public void m_6915_() { super.m_6915_(); if (Minecraft.m_91087_().f_91074_ == this) Minecraft.m_91087_().f_91080_ = null; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    @Override
    public boolean m_5833_() { return f_8941_.mode.equals("spectator"); }
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        m_8127_();
        m_7678_(x, y, z, yRot, xRot);
        if (level == from) return;
        from.removeEntity(this);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_()));
    }

    // The player's connection: packets go nowhere, a teleport moves the player.
    public class Connection {
        public void m_9829_(Object packet) {}
        public void m_9774_(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    }
}
