// Stand-in for the game's Screen: plain, with only what the mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    protected Minecraft f_96541_;
    protected final Font f_96547_ = new Font();
    protected final Component f_96539_;
    public int width, height;
    public final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }
    public void init(Minecraft mc, int width, int height) { f_96541_ = mc; this.width = width; this.height = height; buttons.clear(); m_7856_(); }
    protected void m_7856_() {}
    protected Button m_142416_(Button b) { buttons.add(b); return b; }
    public void tick() {}
    /**
     * Draws nothing here; the game's screen renders each added widget, so buttons leave no trace
     * in the graphics.
     */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public void m_280273_(GuiGraphics g) {}
}
