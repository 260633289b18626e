// Stand-in for the game's Items: plain, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Air is a plain registered item here, while the game gives it its own AirItem class.
     */
    public static final Item AIR = reg("air", new Item(props()));
    public static final Item f_42329_ = reg("dirt", new Item(props()));
    public static final Item f_41830_ = reg("sand", new Item(props()));
    public static final Item f_41959_ = reg("diamond_block", new Item(props()));
    public static final Item f_42404_ = reg("wheat_seeds", new Item(props()));
    public static final Item f_42580_ = reg("cooked_beef", new Item(props().food()));
    public static final Item f_42572_ = reg("cookie", new Item(props().food()));
    public static final Item f_42619_ = reg("carrot", new Item(props().food()));
    public static final Item f_42583_ = reg("rotten_flesh", new Item(props().food()));
    public static final Item f_42468_ = armor("iron_helmet", "iron", EquipmentSlot.HEAD, 2, 165);
    public static final Item f_42472_ = armor("diamond_helmet", "diamond", EquipmentSlot.HEAD, 3, 363);
    public static final Item f_42473_ = armor("diamond_chestplate", "diamond", EquipmentSlot.CHEST, 8, 528);
    public static final Item f_42474_ = armor("diamond_leggings", "diamond", EquipmentSlot.LEGS, 6, 495);
    public static final Item f_42475_ = armor("diamond_boots", "diamond", EquipmentSlot.FEET, 3, 429);
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(5, props().durability(250)));
    public static final Item f_42388_ = reg("diamond_sword", new SwordItem(6, props().durability(1561)));
    /**
     * A bare DiggerItem of kind pickaxe, where the game uses its PickaxeItem subclass.
     */
    public static final Item f_42385_ = reg("iron_pickaxe", new DiggerItem("pickaxe", 6, 4, props().durability(250)));
    public static final Item f_42411_ = reg("bow", new BowItem(props().durability(384)));
    /**
     * A plain item here, while the game's arrow is an ArrowItem, which builds the arrow entity.
     */
    public static final Item f_42412_ = reg("arrow", new Item(props()));
    public static final Item f_42740_ = reg("shield", new ShieldItem(props().durability(336)));
    // Items the tests use that the mod never names; reached through byId.
    static {
        for (String s : new String[]{"book", "diamond", "dandelion"}) reg(s, new Item(props()));
        reg("iron_shovel", new DiggerItem("shovel", 6, 4.5f, props().durability(250)));
    }
    private static Item.Properties props() { return new Item.Properties(); }
    private static Item armor(String id, String material, EquipmentSlot slot, int defense, int durability) {
        return reg(id, new ArmorItem(() -> material, slot, defense, props().durability(durability)));
    }
    private static <T extends Item> T reg(String path, T item) { return register(new ResourceLocation("minecraft", path), item); }
    // Names an item and makes it findable by id, in ForgeRegistries.ITEMS (where the mod's items go too).
    public static <T extends Item> T register(ResourceLocation id, T item) {
        item.id = id;
        ForgeRegistries.ITEMS.entries().put(id, item);
        return item;
    }
    // Null when unknown.
    public static Item byId(ResourceLocation id) { return ForgeRegistries.ITEMS.getValue(id); }
    // "minecraft:dirt" or "dirt".
    public static Item byId(String id) { return byId(new ResourceLocation(id)); }
}
