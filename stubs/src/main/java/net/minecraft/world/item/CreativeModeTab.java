// Stand-in for the game's CreativeModeTab: plain, with only what the mod calls.
package net.minecraft.world.item;

public class CreativeModeTab {
}
