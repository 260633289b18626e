/*
 * Sets up the mod's network channel "torberia:main" and its three messages. OpenInventory (id 0)
 * and Command (id 2) go from client to server, and Voice (id 1) goes from server to client. A peer
 * connects only if its protocol string equals VERSION exactly. Each server handler reads the
 * sender on the network thread and then queues the real work onto the main thread, where a null
 * sender is dropped. The Voice handler runs FibiVoice.play only on the client distribution.
 */
package com.torberia;

import com.torberia.client.FibiVoice;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** C2S open-inventory/command, S2C voice. */
public final class FibiNet {
    /**
     * Both accept predicates use equals, so bumping this string rejects any peer that still sends
     * an older value.
     */
    private static final String VERSION = "4";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("torberia", "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    public record OpenInventory(int entityId) {
    }

    public record Voice(int entityId, ResourceLocation sound, float pitch) {
    }

    /**
     * pos is only read for SET_HOME and entityId only for ATTACK, but all three fields are always
     * sent; unknown kinds fall through to the empty default.
     */
    public record Command(int kind, BlockPos pos, int entityId) {
        public static final int COME = 0, GO_HOME = 1, SET_HOME = 2, ATTACK = 3;
    }

    static void register() {
        // Message ids 0–2 and each encoder's field order must match the decoder beside it on both
        // sides.
        CHANNEL.registerMessage(0, OpenInventory.class,
                (m, b) -> b.m_130130_(m.entityId()), b -> new OpenInventory(b.m_130242_()),
                FibiNet::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(1, Voice.class,
                (m, b) -> {
                    b.m_130130_(m.entityId());
                    b.m_130085_(m.sound());
                    b.writeFloat(m.pitch());
                },
                b -> new Voice(b.m_130242_(), b.m_130281_(), b.readFloat()),
                (m, ctx) -> {
                    // Playback is queued for the main thread, and the nested supplier keeps
                    // FibiVoice from being touched on a dedicated server.
                    ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                            () -> () -> FibiVoice.play(m)));
                    ctx.get().setPacketHandled(true);
                },
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(2, Command.class,
                (m, b) -> {
                    b.m_130130_(m.kind());
                    b.m_130064_(m.pos());
                    b.m_130130_(m.entityId());
                },
                b -> new Command(b.m_130242_(), b.m_130135_(), b.m_130242_()),
                FibiNet::command, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /** Applies the order to every fibi the sender owns within 64 blocks. */
    private static void command(Command m, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer p = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (p == null) return;
            // The search area is the sender's bounding box grown by 64.0 on every side, so it is a
            // cube, not a sphere.
            for (TorbeRiaEntity f : p.m_9236_().m_6443_(TorbeRiaEntity.class,
                    p.m_20191_().m_82400_(64.0), candidate -> candidate.m_21830_(p))) {
                switch (m.kind()) {
                    case Command.COME -> f.orderCome(p);
                    case Command.GO_HOME -> f.orderHome(p);
                    case Command.SET_HOME -> f.setHome(p, m.pos());
                    case Command.ATTACK -> {
                        // The target is looked up again for each entity; if it is not a
                        // LivingEntity in the sender's level or fails the 1024.0 check against the
                        // sender, that entity gets no order.
                        Entity target = p.m_9236_().m_6815_(m.entityId());
                        if (target instanceof LivingEntity t && t.m_20280_(p) < 1024.0) {
                            f.orderAttack(p, t);
                        }
                    }
                    default -> {
                    }
                }
            }
        });
        // The packet is marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    private static void handle(OpenInventory m, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer p = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (p == null) return;
            Entity entity = p.m_9236_().m_6815_(m.entityId());
            // Ids that resolve to nothing or to another entity type are ignored.
            if (entity instanceof TorbeRiaEntity f) f.openInventory(p);
        });
        ctx.get().setPacketHandled(true);
    }
}
