// Stand-in for the game's EntityDataSerializers: plain, with only what the mod calls.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Vector3f> f_268676_ = new EntityDataSerializer<>() {};
}
