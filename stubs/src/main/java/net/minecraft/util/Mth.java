// Stand-in for the game's Mth: plain, with only what the mod calls.
package net.minecraft.util;

public final class Mth {
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14036_(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static double m_14008_(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    // Degrees wrapped into [-180, 180).
    public static float m_14177_(float deg) { float d = deg % 360; return d >= 180 ? d - 360 : d < -180 ? d + 360 : d; }
    // Interpolates angles in degrees the short way round.
    public static float m_14189_(float t, float a, float b) { return a + t * m_14177_(b - a); }
}
