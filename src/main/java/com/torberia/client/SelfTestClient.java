package com.torberia.client;

import java.util.function.Consumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// Client side of the development self-test: screenshots, camera mode, entity
// lookup and quitting.
public final class SelfTestClient {

    // Hides the HUD unless a screen is open, then saves a screenshot named
    // fibi_<name>.png once the next frame has been drawn.
    public static void shot(String name) {
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            // The HUD setting changes on the client thread. The capture waits for the end of the
            // next frame, so it shows that frame drawn with the new setting.
            mc.f_91066_.f_92062_ = mc.f_91080_ == null;
            MinecraftForge.EVENT_BUS.addListener(new Consumer<TickEvent.RenderTickEvent>() {
                @Override
                public void accept(TickEvent.RenderTickEvent e) {
                    if (e.phase != TickEvent.Phase.END) return;
                    MinecraftForge.EVENT_BUS.unregister(this);
                    // The result message is discarded.
                    Screenshot.m_92295_(mc.f_91069_, "fibi_" + name + ".png", mc.m_91385_(), msg -> {});
                }
            });
        });
    }

    // Switches between third person front view and first person.
    public static void camera(boolean close) {
        Minecraft mc = Minecraft.m_91087_();
        // true gives third person front and false gives first person.
        mc.execute(() -> mc.f_91066_.m_92157_(close ? CameraType.THIRD_PERSON_FRONT : CameraType.FIRST_PERSON));
    }

    // The client's view of an entity's position and yaw.
    public static String describe(int entityId) {
        Minecraft mc = Minecraft.m_91087_();
        Entity e = mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(entityId);
        // Always returns text; an unknown entity gives a fixed message.
        return e == null ? "unknown on client"
                : "client pos " + e.m_20182_() + " yRot " + e.m_146908_();
    }

    // Stops the client on its own thread.
    public static void quit() {
        Minecraft mc = Minecraft.m_91087_();
        // Queued onto the client thread, so quit() can be called from another thread.
        mc.execute(mc::m_91395_);
    }
}
