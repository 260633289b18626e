// Stand-in for the game's WalkAnimationState: plain, with only what the mod calls.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float position, speed;

    public float m_267590_(float partialTick) { return position; }
    public float m_267711_(float partialTick) { return speed; }
}
