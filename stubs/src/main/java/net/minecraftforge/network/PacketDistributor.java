// Stand-in for the game's PacketDistributor: plain, with only what the mod calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get()); }

    // Where a message goes: a distributor and its argument (the entity tracked, ...).
    public record PacketTarget(PacketDistributor<?> distributor, Object argument) {}
}
