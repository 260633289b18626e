// Stand-in for the game's BedPart: plain, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT
}
