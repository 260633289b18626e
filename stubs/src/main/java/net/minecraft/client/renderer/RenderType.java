// Stand-in for the game's RenderType: plain, with only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public final ResourceLocation texture;

    RenderType(ResourceLocation texture) { this.texture = texture; }
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_110431_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_110484_() { return new RenderType(null); }
}
