// Stand-in for the game's ArmorMaterial: plain, with only what the mod calls.
package net.minecraft.world.item;

public interface ArmorMaterial {
    String m_6082_();
}
