// Stand-in for the game's Attribute: plain, with only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    public final double defaultValue;

    public Attribute(double defaultValue) { this.defaultValue = defaultValue; }
}
