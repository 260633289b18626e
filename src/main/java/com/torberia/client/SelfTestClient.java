package com.torberia.client;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.world.entity.Entity;

// Client side of the development self-test: screenshots, camera mode, entity
// lookup and quitting.
public final class SelfTestClient {

    // Hides the HUD unless a screen is open, then saves a screenshot named
    // fibi_<name>.png in a further queued task.
    public static void shot(String name) {
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            // Both steps are queued on the client thread. The capture is queued again, so it runs
            // in a later task after the HUD setting changes.
            mc.f_91066_.f_92062_ = mc.f_91080_ == null;
            // The result message is discarded.
            mc.execute(() -> Screenshot.m_92295_(mc.f_91069_, "fibi_" + name + ".png",
                    mc.m_91385_(), msg -> {}));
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
