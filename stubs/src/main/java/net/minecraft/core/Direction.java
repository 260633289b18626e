// Stand-in for the game's Direction: plain, with only what the mod calls.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    final int x, y, z;
    // Horizontal index: south 0, west 1, north 2, east 3 (a quarter turn of yaw each); -1 when vertical.
    private final int index2d;

    Direction(int x, int y, int z, int index2d) { this.x = x; this.y = y; this.z = z; this.index2d = index2d; }
    public static Direction m_122407_(int i) { return BY_2D[Math.abs(i % 4)]; }
    public int m_122416_() { return index2d; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public int m_122429_() { return x; }
    public int m_122431_() { return z; }
    public float m_122435_() { return (index2d & 3) * 90; }
}
