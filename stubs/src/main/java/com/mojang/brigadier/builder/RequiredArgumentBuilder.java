// Stand-in for the game's RequiredArgumentBuilder: plain, with only what the mod calls.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    public final String name;
    public final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }

    /**
     * Here the builder parses each word itself; Brigadier's builders only build nodes and have no
     * such method.
     */
    @Override
    public boolean accept(String word, S source, Map<String, Object> args) throws CommandSyntaxException {
        args.put(name, type.parse(word, source));
        return true;
    }
}
