// Stand-in for the game's NbtUtils: plain, with only what the mod calls.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    // A UUID as an int array tag of four ints, most significant first.
    public static Tag m_129226_(UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        return new Tag.Value((byte) 11, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    // The nil UUID for anything but a four-int array tag.
    public static UUID m_129233_(Tag t) {
        if (!(t instanceof Tag.Value v && v.value() instanceof int[] a && a.length == 4)) return new UUID(0, 0);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
