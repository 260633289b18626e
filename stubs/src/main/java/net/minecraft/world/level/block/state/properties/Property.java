// Stand-in for the game's Property: plain, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
    public final String name;
    // The value a state has when it was never given one.
    public final T defaultValue;
    public Property(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }
    @Override
    public String toString() { return name; }
}
