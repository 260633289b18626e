// Stand-in for the game's NeutralMob: plain, with only what the mod calls.
package net.minecraft.world.entity;

public interface NeutralMob {
}
