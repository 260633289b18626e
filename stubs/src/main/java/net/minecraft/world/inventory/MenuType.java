// Stand-in for the game's MenuType: plain, with only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;
    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }
    // The client's menu, built from what the server wrote into the buffer.
    public T create(int id, Inventory inventory, FriendlyByteBuf buf) { return factory.create(id, inventory, buf); }
}
