// Stand-in for the game's Property: plain, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
    // The value a state has when it was never given one.
    public final T defaultValue;
    public Property(T defaultValue) { this.defaultValue = defaultValue; }
}
