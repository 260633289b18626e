// Stand-in for the game's GameRenderer: plain, with only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    public final Camera camera = new Camera();

    public Camera m_109153_() { return camera; }
}
