// Stand-in for the game's EntityArgument: plain, with only what the mod calls.
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

// Players chosen by @a (all), @s (the source's player), @p (the nearest to the source) or a name.
public class EntityArgument implements ArgumentType<List<ServerPlayer>> {
    public static EntityArgument m_91470_() { return new EntityArgument(); }

    @SuppressWarnings("unchecked")
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, List.class);
    }

    @Override
    public List<ServerPlayer> parse(String word, Object source) throws CommandSyntaxException {
        CommandSourceStack s = (CommandSourceStack) source;
        List<ServerPlayer> all = s.server.players(), found = new ArrayList<>();
        // Only these four forms, with no [..] options; the game also knows @e and @r and resolves
        // selectors when the command runs, not while parsing.
        switch (word) {
            case "@a" -> found.addAll(all);
            case "@s" -> found.add(s.m_81375_());
            case "@p" -> all.stream().min((a, b) -> Double.compare(distance(s, a), distance(s, b))).ifPresent(found::add);
            default -> all.stream().filter(p -> p.name.equals(word)).forEach(found::add);
        }
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    private static double distance(CommandSourceStack s, ServerPlayer p) { return s.player == null ? 0 : p.m_20280_(s.player); }
}
