// Stand-in for the game's CommandContext: plain, with only what the mod calls.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> args;

    public CommandContext(S source, Map<String, Object> args) { this.source = source; this.args = args; }

    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> type) {
        Object v = args.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        return type.cast(v);
    }
}
