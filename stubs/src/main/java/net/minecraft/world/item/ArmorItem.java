// Stand-in for the game's ArmorItem: plain, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final EquipmentSlot slot;
    public final int defense;
    public ArmorItem(ArmorMaterial material, EquipmentSlot slot, int defense, Properties p) {
        super(p); this.material = material; this.slot = slot; this.defense = defense;
    }
    public ArmorMaterial m_40401_() { return material; }
    public EquipmentSlot m_40402_() { return slot; }
}
