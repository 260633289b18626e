// Stand-in for the game's Component: plain, with only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    // The text, translated from the lang files when translatable.
    String getString();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
}
