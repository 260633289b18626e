// Stand-in for the game's LiteralArgumentBuilder: plain, with only what the mod calls.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    @Override
    public boolean accept(String word, S source, Map<String, Object> args) { return literal.equals(word); }
}
