// Stand-in for the game's MobCategory: plain, with only what the mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE
}
