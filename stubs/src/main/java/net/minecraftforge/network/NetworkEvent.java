// Stand-in for the game's NetworkEvent: plain, with only what the mod calls.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    // One received message: the sending player on the server side, null on the client side.
    public static class Context {
        @Nullable private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        @Nullable
        public ServerPlayer getSender() { return sender; }

        // Everything runs on the one main thread here, so the work runs at once.
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) {}
    }
}
