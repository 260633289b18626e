// Stand-in for the game's EntityDataSerializer: plain, with only what the mod calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
