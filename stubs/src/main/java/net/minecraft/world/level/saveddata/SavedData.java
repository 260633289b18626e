// Stand-in for the game's SavedData: plain, with only what the mod calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag);
    // Kept in memory only, so there is nothing to save when it is marked dirty.
    public void m_77762_() {}
}
