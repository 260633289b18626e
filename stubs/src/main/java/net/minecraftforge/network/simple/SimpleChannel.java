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

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                             BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    public final ResourceLocation name;
    public final String version;
    public final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    public final List<Object> sentToServer = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String version) { this.name = name; this.version = version; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(id, type, encoder, decoder, handler, direction));
    }

    public <M> void sendToServer(M message) { sentToServer.add(message); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {}
}
