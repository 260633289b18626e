// Stand-in for the game's Screenshot: plain, with only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Screenshot {
    public record Shot(String name, boolean hudHidden) {}

    public static final List<Shot> requested = new ArrayList<>();

    /**
     * Writes no file; it records the request and reports success at once.
     */
    public static void m_92295_(File dir, String name, RenderTarget target, Consumer<Component> done) {
        requested.add(new Shot(name, target.hudHidden));
        done.accept(Component.m_237110_("screenshot.success", name));
    }
}
