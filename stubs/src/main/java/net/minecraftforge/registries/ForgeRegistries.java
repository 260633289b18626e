// Stand-in for the game's ForgeRegistries: plain, with only what the mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create();
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create();
    public static final IForgeRegistry<Item> ITEMS = create();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create();

    /**
     * A bare map that is never frozen, unlike Forge's registries after loading.
     */
    private static <T> IForgeRegistry<T> create() {
        Map<ResourceLocation, T> entries = new LinkedHashMap<>();
        return () -> entries;
    }
}
