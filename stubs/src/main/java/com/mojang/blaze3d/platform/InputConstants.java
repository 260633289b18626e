// Stand-in for the game's InputConstants: plain, with only what the mod calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
