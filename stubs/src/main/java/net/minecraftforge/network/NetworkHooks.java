// Stand-in for the game's NetworkHooks: plain, with only what the mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int lastId;

    // The server menu becomes the player's; the client's player gets the client menu, built by the
    // menu type from the written data, and its screen.
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = lastId = lastId % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != player) return;
        Screen screen = MenuScreens.create(menu.menuType, menu.menuType.create(id, player.m_150109_(), buf), player.m_150109_(), provider.getDisplayName());
        mc.setScreen(screen);
    }
}
