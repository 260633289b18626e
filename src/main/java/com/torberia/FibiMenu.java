/*
 * Builds the container screen for a TorbeRiaEntity: 22 slots of its own, then the player's 36, for
 * 58 in all. On the server, Inv maps menu indices 0–5 onto the entity's equipment (HEAD, CHEST,
 * LEGS, FEET, MAINHAND, OFFHAND) and 6–21 onto its storage. On the client, client() rebuilds the
 * menu from the entity id in the buffer. When that id doesn't resolve to a TorbeRiaEntity, it
 * falls back to a blank SimpleContainer of the same size, so slot numbering stays identical on
 * both sides. m_7648_ moves stacks between the two halves using these fixed index ranges, and
 * m_6366_ forwards button ids to the entity.
 */
package com.torberia;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** 22 inventory slots (6 equipment, 16 storage) + the player's 36. */
public class FibiMenu extends AbstractContainerMenu {
    static final EquipmentSlot[] EQUIP = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
            EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    public static final int STORAGE = 16;
    /**
     * Count of the entity's own slots, 6 + 16 = 22, and the first menu index of the player's
     * inventory.
     */
    public static final int OWN = EQUIP.length + STORAGE;

    /**
     * Indexed by equipment slot 0–3, so this must stay in the same HEAD, CHEST, LEGS, FEET order
     * as EQUIP.
     */
    private static final ResourceLocation[] EMPTY_ARMOR = {InventoryMenu.f_39693_, InventoryMenu.f_39694_,
            InventoryMenu.f_39695_, InventoryMenu.f_39696_};

    private final Container inv;
    /** Null on the client when the entity isn't loaded. */
    @Nullable
    public final TorbeRiaEntity fibi;

    public static FibiMenu client(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // The buffer must start with the entity id that the opening side wrote.
        Entity e = playerInv.f_35978_.m_9236_().m_6815_(buf.m_130242_());
        TorbeRiaEntity f = e instanceof TorbeRiaEntity fc ? fc : null;
        return new FibiMenu(id, playerInv, f != null ? new Inv(f) : new SimpleContainer(OWN), f);
    }

    public FibiMenu(int id, Inventory playerInv, Container inv, @Nullable TorbeRiaEntity fibi) {
        super(TorbeRiaMod.MENU.get(), id);
        this.inv = inv;
        this.fibi = fibi;
        // Only used for the armor m_5857_ checks, so with no entity the player stands in as the
        // wearer.
        Entity wearer = fibi != null ? fibi : playerInv.f_35978_;

        for (int i = 0; i < 4; i++) {
            EquipmentSlot type = EQUIP[i];
            // The slot type is captured per iteration, so each of slots 0–3 only accepts stacks
            // that can be equipped in its own position, e.g. slot 1 only in CHEST.
            m_38897_(new Slot(inv, i, 8, 28 + i * 18) {
                @Override
                public int m_6641_() {
                    return 1;
                }

                @Override
                public boolean m_5857_(ItemStack s) {
                    return s.canEquip(type, wearer);
                }
            }.setBackground(InventoryMenu.f_39692_, EMPTY_ARMOR[i]));
        }
        // Slots 4 and 5 are the hands and take any stack.
        m_38897_(new Slot(inv, 4, 80, 64));
        m_38897_(new Slot(inv, 5, 80, 82).setBackground(InventoryMenu.f_39692_, InventoryMenu.f_39697_));
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // Storage occupies menu and container indices 6–21 in row-major order, e.g. row 1,
                // column 2 gives 6 + 4 + 2 = 12.
                m_38897_(new Slot(inv, EQUIP.length + r * 4 + c, 100 + c * 18, 28 + r * 18));
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // The player's main rows are inventory indices 9–35 and become menu slots 22–48;
                // the hotbar (0–8) follows as menu slots 49–57.
                m_38897_(new Slot(playerInv, 9 + r * 9 + c, 8 + c * 18, 142 + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            m_38897_(new Slot(playerInv, c, 8 + c * 18, 200));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // A stack in one of the entity's slots goes to the player's slots, 22 to the end, trying
        // from the end first because of the true flag.
        if (index < OWN) {
            if (!m_38903_(stack, OWN, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            EquipmentSlot type = LivingEntity.m_147233_(stack);
            // Maps an armor type onto menu slots 0–3 (HEAD first), e.g. an m_20749_ value of 0
            // gives slot 3; non-armor types give -1.
            int armor = type.m_20743_() == EquipmentSlot.Type.ARMOR ? 3 - type.m_20749_() : -1;
            // Armor first tries its own slot, then falls back to storage 6–21; the hand slots are
            // never a target when moving from the player.
            if (!(armor >= 0 && m_38903_(stack, armor, armor + 1, false))
                    && !m_38903_(stack, EQUIP.length, OWN, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // When nothing moved it returns an empty stack; otherwise it returns the pre-move copy.
        return stack.m_41613_() == copy.m_41613_() ? ItemStack.f_41583_ : copy;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Button clicks do nothing without a loaded entity or when m_21830_ rejects the player;
        // ids other than 0 and 1 also return false.
        if (fibi == null || !fibi.m_21830_(player)) return false;
        if (id == 0) fibi.toggleSit(player);
        else if (id == 1) fibi.toggleCollecting();
        else return false;
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        return inv.m_6542_(player);
    }

    /** Flat view over the fibi's equipment slots followed by its storage. */
    static final class Inv implements Container {
        private final TorbeRiaEntity fibi;

        Inv(TorbeRiaEntity fibi) {
            this.fibi = fibi;
        }

        @Override
        public int m_6643_() {
            return OWN;
        }

        @Override
        public boolean m_7983_() {
            for (int i = 0; i < OWN; i++) {
                if (!m_8020_(i).m_41619_()) return false;
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int i) {
            // Indices below 6 read equipment, the rest read storage offset by 6, e.g. i = 10 reads
            // storage slot 4.
            return i < EQUIP.length ? fibi.m_6844_(EQUIP[i]) : fibi.storage.m_8020_(i - EQUIP.length);
        }

        @Override
        public ItemStack m_7407_(int i, int count) {
            ItemStack s = m_8020_(i);
            // An empty slot or a non-positive count removes nothing and changes nothing.
            if (s.m_41619_() || count <= 0) return ItemStack.f_41583_;
            ItemStack taken = s.m_41620_(count);
            // Writes the reduced stack back through m_6836_, so equipment slots also pass through
            // m_8061_.
            m_6836_(i, s);
            return taken;
        }

        @Override
        public ItemStack m_8016_(int i) {
            ItemStack s = m_8020_(i);
            m_6836_(i, ItemStack.f_41583_);
            return s;
        }

        @Override
        public void m_6836_(int i, ItemStack s) {
            if (i < EQUIP.length) fibi.m_8061_(EQUIP[i], s);
            else fibi.storage.m_6836_(i - EQUIP.length, s);
        }

        @Override
        public void m_6596_() {
            // Only the storage is notified here; equipment writes already go through m_8061_ in
            // m_6836_.
            fibi.storage.m_6596_();
        }

        @Override
        public boolean m_6542_(Player p) {
            // Requires m_6084_ on the entity and m_20280_ to the player below 64.0.
            return fibi.m_6084_() && p.m_20280_(fibi) < 64.0;
        }

        @Override
        public void m_6211_() {
            for (int i = 0; i < OWN; i++) m_6836_(i, ItemStack.f_41583_);
        }
    }
}
