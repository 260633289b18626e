// Stand-in for the game's GuiGraphics: plain, with only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Fill(int x0, int y0, int x1, int y1, int color) {}
    public record Text(String text, int x, int y, int color) {}
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public void m_280509_(int x0, int y0, int x1, int y1, int color) { fills.add(new Fill(x0, y0, x1, y1, color)); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { texts.add(new Text(text, x, y, color)); return x + font.width(text); }
    /**
     * The game draws the texture region here; this stub records nothing.
     */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {}
}
