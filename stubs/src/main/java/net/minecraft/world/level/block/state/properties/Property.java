// Stand-in for the game's Property: plain, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

public class Property<T> {
    // Its name in a block state's [name=value], and the value a state has when it was never given one.
    public final String name;
    public final T defaultValue;
    public Property(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }
    // A value as a command writes it ("north", "foot", "true"); an unknown one throws IllegalArgumentException.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public T parse(String value) {
        return (T) (defaultValue instanceof Enum<?> e ? Enum.valueOf((Class) e.getDeclaringClass(), value.toUpperCase(Locale.ROOT)) : Boolean.valueOf(value));
    }
}
