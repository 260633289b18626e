// Stand-in for the game's CommandDispatcher: plain, with only what the mod calls.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    public final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    // Parses a command line (words split by spaces), walks the nodes and runs the last one's command.
    public int execute(String line, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> nodes = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> args = new HashMap<>();
        for (String word : line.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> found = null;
            CommandSyntaxException error = null;
            // Children are tried in registration order and the first that accepts wins; Brigadier
            // instead prefers a literal matching the word over argument nodes.
            for (ArgumentBuilder<S, ?> child : nodes) {
                if (!child.requirement.test(source)) continue;
                try {
                    if (child.accept(word, source, args)) { found = child; break; }
                } catch (CommandSyntaxException e) { if (error == null) error = e; }
            }
            if (found == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException(node == null ? "Unknown command: " + line : "Incorrect argument for command: " + word);
            }
            node = found;
            nodes = found.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.command.run(new CommandContext<>(source, args));
    }
}
