// Stand-in for the game's SimpleChannel: plain, with only what the mod calls.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// One process: a message is encoded into real bytes, decoded by its id and handled at once on the other side.
public class SimpleChannel {
    public record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                             BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    public final ResourceLocation name;
    public final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    public final List<Object> sentToServer = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(id, encoder, decoder, handler, direction));
    }

    // From the client's player (the singleplayer client) to the server, where it is the sender.
    public <M> void sendToServer(M message) {
        sentToServer.add(message);
        if (Minecraft.m_91087_().f_91074_ instanceof ServerPlayer p) deliver(message, NetworkDirection.PLAY_TO_SERVER, p);
    }

    // TRACKING_ENTITY: the one client tracks every entity in its player's level.
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Entity player = Minecraft.m_91087_().f_91074_;
        if (player != null && target.argument() instanceof Entity e && e.m_9236_() == player.m_9236_()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) messages.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("not registered on " + name + ": " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(sent.id());
        sent.encoder().accept(message, buf);
        buf.m_130242_();
        // A message arriving on the side its direction does not allow is dropped.
        if (sent.direction().isPresent() && sent.direction().get() != direction) return;
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        sent.handler().accept(sent.decoder().apply(buf), () -> ctx);
    }
}
