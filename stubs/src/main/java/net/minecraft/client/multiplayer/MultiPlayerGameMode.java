// Stand-in for the game's MultiPlayerGameMode: plain, with only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    public void m_105208_(int containerId, int buttonId) {
        Player p = Minecraft.m_91087_().f_91074_;
        if (p != null && p.f_36096_ != null && p.f_36096_.f_38840_ == containerId) p.f_36096_.m_6366_(p, buttonId);
    }
}
