// Stand-in for the game's EntityAttributeCreationEvent: plain, with only what the mod calls.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public final Map<EntityType<?>, AttributeSupplier> attributes = new LinkedHashMap<>();

    /**
     * A repeat overwrites here; Forge throws IllegalStateException for duplicates.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { attributes.put(type, supplier); }
}
