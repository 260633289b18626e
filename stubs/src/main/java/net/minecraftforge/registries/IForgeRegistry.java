// Stand-in for the game's IForgeRegistry: plain, with only what the mod calls.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

// Registered values by id, in registration order.
public interface IForgeRegistry<T> {
    Map<ResourceLocation, T> entries();

    default T getValue(ResourceLocation id) { return entries().get(id); }
}
