// Stand-in for the game's InventoryScreen: plain, with only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    public static LivingEntity previewed;

    public static void m_274545_(GuiGraphics g, int x, int y, int scale, float lookX, float lookY, LivingEntity entity) { previewed = entity; }
}
