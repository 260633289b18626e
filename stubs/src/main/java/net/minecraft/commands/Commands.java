// Stand-in for the game's Commands: plain, with only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Commands {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // Of the game's own commands, the two whose effect the mod's self-test checks: setblock <x> <y> <z> <block>[name=value,...]
    // in the source's level, and time set noon|midnight in every level. The others are unknown.
    public Commands() {
        // Coordinates are plain integers in this stub; the game's setblock also takes relative ~
        // and local ^ coordinates.
        IntegerArgumentType coordinate = IntegerArgumentType.integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
        // No optional replace, destroy or keep mode follows the block here, unlike the game's
        // setblock.
        dispatcher.register(m_82127_("setblock").requires(s -> s.m_6761_(2)).then(m_82129_("x", coordinate).then(m_82129_("y", coordinate)
                .then(m_82129_("z", coordinate).then(m_82129_("block", Commands::blockState).executes(Commands::setBlock))))));
        // Only noon and midnight are accepted here; the game's time set also takes day, night and
        // a number of ticks.
        dispatcher.register(m_82127_("time").requires(s -> s.m_6761_(2)).then(m_82127_("set")
                .then(m_82127_("noon").executes(c -> setTime(c.getSource(), 6000)))
                .then(m_82127_("midnight").executes(c -> setTime(c.getSource(), 18000)))));
    }

    // "minecraft:red_bed[facing=north,part=foot]": the block by id, then each named property's value.
    private static BlockState blockState(String word, Object source) throws CommandSyntaxException {
        int open = word.indexOf('[');
        Block block = Blocks.byId(open < 0 ? word : word.substring(0, open));
        if (block == null) throw new CommandSyntaxException("Unknown block type '" + word + "'");
        BlockState state = block.defaultState();
        if (open < 0) return state;
        for (String pair : word.substring(open + 1, word.length() - 1).split(",")) {
            String[] nameValue = pair.split("=", 2);
            Property<?> p = block.properties().stream().filter(q -> q.name.equals(nameValue[0])).findFirst().orElse(null);
            try {
                state = with(state, p, nameValue[1]);
            } catch (RuntimeException e) {
                throw new CommandSyntaxException("Block " + block.id + " does not accept '" + pair + "'");
            }
        }
        return state;
    }

    private static <T> BlockState with(BlockState state, Property<T> p, String value) { return state.with(p, p.parse(value)); }

    private static int setBlock(CommandContext<CommandSourceStack> c) {
        CommandSourceStack s = c.getSource();
        BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(c, "x"), IntegerArgumentType.getInteger(c, "y"), IntegerArgumentType.getInteger(c, "z"));
        Level level = s.player != null ? s.player.m_9236_() : s.server.m_129783_();
        level.setBlock(pos, c.getArgument("block", BlockState.class));
        s.m_288197_(() -> Component.literal("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
        // Success every time in this stub; the game's setblock reports an error when nothing
        // changes, such as when the state is already there.
        return 1;
    }

    private static int setTime(CommandSourceStack s, int time) {
        for (ServerLevel l : s.server.m_129785_()) l.dayTime = time;
        s.m_288197_(() -> Component.literal("Set the time to " + time), true);
        return time;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return new LiteralArgumentBuilder<>(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    // Runs a command line, its leading "/" optional; a bad or unknown command is reported to the source as an error, result 0.
    public int m_230957_(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }
}
