// Stand-in for the game's CreativeModeTabs: plain, with only what the mod calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    // Every tab, for the host's BuildCreativeModeTabContentsEvent per tab.
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(key("building_blocks"), key("combat"), key("food_and_drinks"), f_256869_);
    private static ResourceKey<CreativeModeTab> key(String name) { return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name)); }
}
