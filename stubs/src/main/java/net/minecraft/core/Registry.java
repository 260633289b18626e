// Stand-in for the game's Registry: plain, with only what the mod calls.
package net.minecraft.core;

public interface Registry<T> {
}
