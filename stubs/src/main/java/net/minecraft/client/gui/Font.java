// Stand-in for the game's Font: plain, with only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int m_92852_(Component text) { return text.getString().length() * CHAR_WIDTH; }
}
