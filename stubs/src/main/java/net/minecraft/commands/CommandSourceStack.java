// Stand-in for the game's CommandSourceStack: plain, with only what the mod calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// Who runs a command: a player, or the console when player is null. Messages go to the player's
// kept messages, or are printed for the console; a silent source sends none.
public class CommandSourceStack {
    public final MinecraftServer server;
    @Nullable public final ServerPlayer player;
    public final int permission;
    public final boolean silent;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permission, boolean silent) {
        this.server = server; this.player = player; this.permission = permission; this.silent = silent;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public MinecraftServer m_81377_() { return server; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, player, permission, true); }

    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(server, player, level, silent); }

    public void m_288197_(Supplier<Component> message, boolean broadcast) { send(message.get()); }

    public void sendFailure(Component message) { send(message); }

    private void send(Component message) {
        if (silent) return;
        if (player != null) player.messages.add(message);
        else System.out.println(message.getString());
    }
}
