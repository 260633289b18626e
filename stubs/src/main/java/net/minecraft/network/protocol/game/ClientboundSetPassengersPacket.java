// Stand-in for the game's ClientboundSetPassengersPacket: plain, with only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;

public class ClientboundSetPassengersPacket {
    public ClientboundSetPassengersPacket(Entity vehicle) {}
}
