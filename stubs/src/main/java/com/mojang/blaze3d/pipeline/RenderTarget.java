// Stand-in for the game's RenderTarget: plain, with only what the mod calls.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
