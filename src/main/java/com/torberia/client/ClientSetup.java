package com.torberia.client;

import com.torberia.TorbeRiaEntity;
import com.torberia.TorbeRiaMod;
import com.torberia.FibiMenu;
import com.torberia.FibiNet;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

// Client-side registrations for the creature (renderer, mesh reload listener,
// key mappings, menu screen) and the key commands. Holding the inventory key
// turns the come, set-home and go-home keys and the attack/use buttons into
// commands sent to the server.
@Mod.EventBusSubscriber(modid = "torberia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(TorbeRiaMod.FIBI.get(), FibiRenderer::new);
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent e) {
        // The cast picks the single-method reload listener form so FMesh::reload fits it. Every
        // client resource reload rebuilds the mesh table.
        e.registerReloadListener((ResourceManagerReloadListener) FMesh::reload);
    }

    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent e) {
        e.register(INVENTORY_KEY);
        e.register(COME_KEY);
        e.register(SET_HOME_KEY);
        e.register(GO_HOME_KEY);
    }

    /**
     * Default keys are Z, C, J and H. These static fields are set when the class loads, before
     * keys() can register them.
     */
    static final KeyMapping INVENTORY_KEY = new KeyMapping("key.torberia.inventory",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, "key.categories.torberia");
    static final KeyMapping COME_KEY = new KeyMapping("key.torberia.come",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C, "key.categories.torberia");
    static final KeyMapping SET_HOME_KEY = new KeyMapping("key.torberia.set_home",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, "key.categories.torberia");
    static final KeyMapping GO_HOME_KEY = new KeyMapping("key.torberia.go_home",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, "key.categories.torberia");

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent e) {
        // Queued with enqueueWork rather than run directly in the setup event.
        e.enqueueWork(() -> MenuScreens.<FibiMenu, FibiScreen>m_96206_(TorbeRiaMod.MENU.get(),
                (menu, inv, title) -> new FibiScreen(menu, inv, title)));
    }

    @Mod.EventBusSubscriber(modid = "torberia", value = Dist.CLIENT)
    public static final class GameEvents {

        @SubscribeEvent
        public static void onTick(TickEvent.ClientTickEvent e) {
            Minecraft mc = Minecraft.m_91087_();
            // Acts once per tick, in the START phase, and only with a player present and no screen
            // open.
            if (e.phase != TickEvent.Phase.START || mc.f_91074_ == null || mc.f_91080_ != null) {
                return;
            }
            // Clicks of the command keys are always consumed; they only turn
            // into commands while the inventory key is held.
            boolean inventoryHeld = INVENTORY_KEY.m_90857_();
            // Each loop drains every pending click, so several presses in one tick send several
            // commands while the inventory key is held.
            while (COME_KEY.m_90859_()) {
                // Come and go-home need no position or entity, so the fixed BlockPos constant and
                // 0 fill those packet fields.
                if (inventoryHeld) send(FibiNet.Command.COME, BlockPos.f_121853_, 0);
            }
            while (GO_HOME_KEY.m_90859_()) {
                if (inventoryHeld) send(FibiNet.Command.GO_HOME, BlockPos.f_121853_, 0);
            }
            // Set home targets the block under the crosshair.
            while (SET_HOME_KEY.m_90859_()) {
                // A miss or a non-block hit sends nothing, but the click is still used up.
                if (inventoryHeld && mc.f_91077_ instanceof BlockHitResult bhr
                        && bhr.m_6662_() == HitResult.Type.BLOCK) {
                    send(FibiNet.Command.SET_HOME, bhr.m_82425_(), 0);
                }
            }
            // The save-toolbar activator defaults to the same key as COME;
            // swallow its clicks while the inventory key is held.
            if (inventoryHeld) while (mc.f_91066_.f_92057_.m_90859_()) {}
        }

        /**
         * Every command uses one packet shape: kind, block position and entity id.
         */
        private static void send(int command, BlockPos pos, int target) {
            FibiNet.CHANNEL.sendToServer(new FibiNet.Command(command, pos, target));
        }

        @SubscribeEvent
        public static void onUse(InputEvent.InteractionKeyMappingTriggered e) {
            // Only acts while the inventory key is held.
            if (!INVENTORY_KEY.m_90857_()) return;
            // This branch always returns, so an attack never reaches the use handling. An attack
            // on her, or with no entity under the crosshair, is left uncanceled.
            if (e.isAttack()) {
                // Attack on any entity other than her calls her to it instead
                // of hitting it.
                if (Minecraft.m_91087_().f_91077_ instanceof EntityHitResult ehr
                        && !(ehr.m_82443_() instanceof TorbeRiaEntity)) {
                    // ATTACK carries the entity id. The position field is unused filler.
                    send(FibiNet.Command.ATTACK, BlockPos.f_121853_, ehr.m_82443_().m_19879_());
                    // Cancelling stops the attack from landing on the entity, and the swing is
                    // suppressed too.
                    e.setCanceled(true);
                    e.setSwingHand(false);
                }
                return;
            }
            // Only attack and use are handled. Other interaction triggers pass through unchanged.
            if (!e.isUseItem()) return;
            if (Minecraft.m_91087_().f_91077_ instanceof EntityHitResult ehr
                    && ehr.m_82443_() instanceof TorbeRiaEntity f) {
                // Use on her asks the server to open her inventory.
                FibiNet.CHANNEL.sendToServer(new FibiNet.OpenInventory(f.m_19879_()));
                // Cancelled so the normal use interaction with her does not also happen.
                e.setCanceled(true);
                e.setSwingHand(false);
            }
        }
    }
}
