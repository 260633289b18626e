// Stand-in for the game's RenderType: plain, with only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public final String name;
    public final ResourceLocation texture;

    RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity", texture); }
    public static RenderType m_110431_(ResourceLocation texture) { return new RenderType("armor", texture); }
    public static RenderType m_110484_() { return new RenderType("armor_glint", null); }
}
