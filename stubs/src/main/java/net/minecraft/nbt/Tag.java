// Stand-in for the game's Tag: plain, with only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;

public interface Tag {
    // The game's type ids: 1 byte, 3 int, 4 long, 5 float, 8 string, 9 list, 10 compound, 11 int array.
    byte getId();

    // A single value of one of the plain types.
    record Value(byte id, Object value) implements Tag {
        public byte getId() { return id; }
        @Override public String toString() { return id + ":" + (value instanceof int[] a ? Arrays.toString(a) : value); }
    }
}
