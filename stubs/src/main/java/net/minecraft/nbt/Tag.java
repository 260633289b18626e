// Stand-in for the game's Tag: plain, with only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.stream.Collectors;

public interface Tag {
    // The game's type ids: 1 byte, 3 int, 4 long, 5 float, 8 string, 9 list, 10 compound, 11 int array.
    byte getId();
    Tag copy();

    // A single value of one of the plain types.
    record Value(byte id, Object value) implements Tag {
        public byte getId() { return id; }
        public Tag copy() { return value instanceof int[] a ? new Value(id, a.clone()) : this; }
        @Override public String toString() {
            return switch (id) {
                case 1 -> value + "b";
                case 4 -> value + "L";
                case 5 -> value + "f";
                case 8 -> '"' + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
                case 11 -> Arrays.stream((int[]) value).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
                default -> String.valueOf(value);
            };
        }
    }
}
