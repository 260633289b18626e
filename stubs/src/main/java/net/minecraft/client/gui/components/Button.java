// Stand-in for the game's Button: plain, with only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public int x, y, width, height;
    public Component message;
    public final OnPress onPress;

    Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
    /**
     * Without a bounds call the button stays 0 by 0 here; the game's builder defaults to 150 by
     * 20.
     */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }
    public int m_252754_() { return x; }
    public void m_93666_(Component message) { this.message = message; }
    public void press() { onPress.onPress(this); }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Button b;
        Builder(Button b) { this.b = b; }
        public Builder m_252987_(int x, int y, int w, int h) { b.x = x; b.y = y; b.width = w; b.height = h; return this; }
        public Button m_253136_() { return b; }
    }
}
