// Stand-in for the game's ArgumentBuilder: plain, with only what the mod calls.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// The builder is also the node of the command tree the dispatcher walks.
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }

    public T executes(Command<S> command) { this.command = command; return self(); }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    // Whether this node takes the word; an argument node stores its parsed value under its name.
    public abstract boolean accept(String word, S source, Map<String, Object> args) throws CommandSyntaxException;
}
