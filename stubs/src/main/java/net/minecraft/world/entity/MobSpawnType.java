// Stand-in for the game's MobSpawnType: plain, with only what the mod calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    COMMAND
}
