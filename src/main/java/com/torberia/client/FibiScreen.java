package com.torberia.client;

import com.torberia.TorbeRiaEntity;
import com.torberia.FibiMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

// Inventory screen for the creature: slot panel, an entity preview, a status
// board (health, hunger, armor, love and discipline bars) and Sit/Stand and
// Collect toggles in the title bar. The toggles are sent as menu button
// clicks (0 sit, 1 collect) for the server-side FibiMenu to handle.
public class FibiScreen extends AbstractContainerScreen<FibiMenu> {

    private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");

    private Button sit;
    private Button collect;
    // The title is only drawn when it fits left of the toggle buttons.
    private boolean showTitle = true;

    public FibiScreen(FibiMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Panel size 176 by 224. The player inventory label sits 94 px above the bottom, at y 130.
        f_97726_ = 176;
        f_97727_ = 224;
        f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Without her, no toggles are made, and sit and collect stay null; the tick method checks
        // for that.
        if (f_97732_.fibi == null) return;
        // Buttons are sized to their longer label and packed right to left.
        int right = f_97735_ + f_97726_ - 6;
        // Each button is sized for its longer label plus 10 px, so its width does not change when
        // the label flips.
        int sitW = 10 + Math.max(width("gui.torberia.sit"), width("gui.torberia.stand"));
        int collectW = 10 + Math.max(width("gui.torberia.collect_on"), width("gui.torberia.collect_off"));
        sit = m_142416_(Button.m_253074_(sitLabel(),
                        b -> f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0))
                .m_252987_(right - sitW, f_97736_ + 3, sitW, 12).m_253136_());
        // The collect button sits left of sit, with a 2 px gap.
        collect = m_142416_(Button.m_253074_(collectLabel(),
                        b -> f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 1))
                .m_252987_(right - sitW - 2 - collectW, f_97736_ + 3, collectW, 12).m_253136_());
        // Both sides are measured from the panel's left edge. For example, a title at x 8 that is
        // 60 px wide needs the collect button to start at 70 or more.
        showTitle = f_97728_ + f_96547_.m_92852_(f_96539_) + 2 <= collect.m_252754_() - f_97735_;
    }

    private int width(String key) {
        return f_96547_.m_92852_(Component.m_237115_(key));
    }

    private Component sitLabel() {
        return Component.m_237115_(f_97732_.fibi != null && f_97732_.fibi.m_21825_()
                ? "gui.torberia.stand" : "gui.torberia.sit");
    }

    private Component collectLabel() {
        return Component.m_237115_(f_97732_.fibi != null && f_97732_.fibi.isCollecting()
                ? "gui.torberia.collect_on" : "gui.torberia.collect_off");
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Labels are refreshed every tick so they follow state changes coming from the server.
        if (sit != null) sit.m_93666_(sitLabel());
        if (collect != null) collect.m_93666_(collectLabel());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, pt);
        m_280072_(g, mouseX, mouseY);
    }

    // Panel background drawn from filled rectangles: black outline with cut
    // corners, white highlight, dark shadow and grey fill.
    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        // Two overlapping black rectangles leave each corner pixel uncovered, which cuts the
        // corners.
        g.m_280509_(x + 1, y, x + f_97726_ - 1, y + f_97727_, 0xFF000000);
        g.m_280509_(x, y + 1, x + f_97726_, y + f_97727_ - 1, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + f_97726_ - 1, y + f_97727_ - 1, 0xFFFFFFFF);
        // Each rectangle paints over the previous one. This leaves a 2 px white edge at the top
        // and left and a 2 px dark edge at the bottom and right.
        g.m_280509_(x + 3, y + 3, x + f_97726_ - 1, y + f_97727_ - 1, 0xFF555555);
        g.m_280509_(x + 3, y + 3, x + f_97726_ - 3, y + f_97727_ - 3, 0xFFC6C6C6);

        // A frame behind every menu slot.
        for (Slot s : f_97732_.f_38839_) {
            int sx = x + s.f_40220_ - 1, sy = y + s.f_40221_ - 1;
            // An 18 px frame starting one pixel up and left of the slot. It shows a dark top-left
            // line, a white bottom-right line and a 16 px grey inside.
            g.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF373737);
            g.m_280509_(sx + 1, sy + 1, sx + 18, sy + 18, 0xFFFFFFFF);
            g.m_280509_(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF8B8B8B);
        }

        // Preview box with her model, which looks toward the mouse.
        int dx = 26;
        // The outer box is 53 by 74 px, and the inner black area is 51 by 72.
        g.m_280509_(x + dx - 1, y + 26, x + dx + 52, y + 100, 0xFF373737);
        g.m_280509_(x + dx, y + 27, x + dx + 51, y + 99, 0xFF000000);
        TorbeRiaEntity f = f_97732_.fibi;
        if (f != null) {
            // The model is centred horizontally in the box, with its feet near the bottom and size
            // 36. Look offsets are measured from box centre x and y + 45.
            InventoryScreen.m_274545_(g, x + dx + 25, y + 95, 36,
                    x + dx + 25 - mouseX, y + 45 - mouseY, f);
        }
    }

    // Labels and the status board; the background is drawn in m_7286_.
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        if (showTitle) g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
        TorbeRiaEntity f = f_97732_.fibi;
        if (f == null) return;

        // Vanilla heart, hunger and armor icons with their values, then the bars.
        g.m_280218_(ICONS, 8, 16, 16, 0, 9, 9);
        g.m_280218_(ICONS, 8, 16, 52, 0, 9, 9);
        g.m_280056_(f_96547_, Math.round(f.m_21223_()) + "/" + Math.round(f.m_21233_()), 19, 17, 0x404040, false);
        g.m_280218_(ICONS, 56, 16, 16, 27, 9, 9);
        g.m_280218_(ICONS, 56, 16, 52, 27, 9, 9);
        // Hunger is always shown against a fixed 20.
        g.m_280056_(f_96547_, f.getHunger() + "/20", 67, 17, 0x404040, false);
        g.m_280218_(ICONS, 104, 16, 34, 9, 9, 9);
        g.m_280056_(f_96547_, String.valueOf(f.m_21230_()), 115, 17, 0x404040, false);

        bar(g, 105, "gui.torberia.love", f.getLove(), 100, 0xFFFF5C9A, 0xFF3A4A8C);
        bar(g, 117, "gui.torberia.discipline", f.getDiscipline(), 10, 0xFF4CAF50, 0xFFE07B24);
    }

    private void bar(GuiGraphics g, int y, String key, int value, int max, int plus, int minus) {
        // The bar starts right of the longer of the two captions.
        int x0 = Math.max(66, 12 + Math.max(width("gui.torberia.love"), width("gui.torberia.discipline")));
        // For example, x0 66 gives mid 106, so each half of the bar spans 40 px.
        int end = 146, mid = (x0 + end) / 2;
        g.m_280614_(f_96547_, Component.m_237115_(key), 8, y, 0x404040, false);
        g.m_280509_(x0 - 1, y - 1, end + 1, y + 8, 0xFF373737);
        g.m_280509_(x0, y, end, y + 7, 0xFF8B8B8B);
        // Positive values fill rightward from the middle, negative leftward.
        int len = Math.round((float) Math.abs(value) / max * (mid - x0));
        if (value > 0) g.m_280509_(mid, y, mid + len, y + 7, plus);
        if (value < 0) g.m_280509_(mid - len, y, mid, y + 7, minus);
        // A black tick marks zero.
        g.m_280509_(mid, y - 1, mid + 1, y + 8, 0xFF000000);
        // Alpha is masked off so the color takes the plain RGB form used for the other text. Zero
        // uses the positive color.
        g.m_280056_(f_96547_, (value > 0 ? "+" : "") + value, end + 4, y,
                (value >= 0 ? plus : minus) & 0xFFFFFF, false);
    }
}
