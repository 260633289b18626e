// Stand-in for the game's Font: plain, with only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    // Every character is 6 pixels wide.
    public int width(String text) { return text.length() * 6; }
    public int m_92852_(Component text) { return width(text.getString()); }
}
