// Stand-in for the game's KeyMapping: plain, with only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final String name;
    public final int key;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this.name = name; this.key = key; }
    public boolean m_90857_() { return down; }
    public boolean m_90859_() { if (clicks == 0) return false; clicks--; return true; }
    public void setDown(boolean down) { this.down = down; }
    public void click() { clicks++; }
}
