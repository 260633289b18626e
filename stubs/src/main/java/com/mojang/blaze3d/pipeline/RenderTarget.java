// Stand-in for the game's RenderTarget: plain, with only what the mod calls.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    // Whether the last frame drawn into it had the HUD hidden.
    public boolean hudHidden;
}
