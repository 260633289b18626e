// Stand-in for the game's AbstractContainerScreen: plain, with only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97726_ = 176, f_97727_ = 166, f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = f_97727_ - 94, f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); f_97732_ = menu; f_169604_ = Component.m_237115_("container.inventory"); }
    public T menu() { return f_97732_; }
    @Override protected void m_7856_() { f_97735_ = (width - f_97726_) / 2; f_97736_ = (height - f_97727_) / 2; }
    /**
     * The game ticks the container only while the player is alive; here it always does.
     */
    @Override public void tick() { m_181908_(); }
    protected void m_181908_() {}
    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280003_(g, mouseX, mouseY);
    }
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    /**
     * The game draws both labels here; this draws nothing.
     */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {}
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {}
}
