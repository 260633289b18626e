package com.torberia;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;

/** The affection meter: daily caps on kindness, rising cost of repeated hits,
 *  a grudge after each hit, and neglect. */
final class FibiLove {

    enum Kind {
        PET(10), FOOD(15), CARE(20);

        final int dailyCap;
        Kind(int dailyCap) { this.dailyCap = dailyCap; }
    }

    static final int MAX = 100;
    private static final int DAY = 24000;
    private static final int GRUDGE = 6000;   // 5 min of coolness after a hit

    /**
     * Kept within -MAX..MAX by add().
     */
    private float love = 20;
    private int grudge;
    private int recentHits;
    /**
     * -1 matches no day, so the first kindness always resets today's counts.
     */
    private long day = -1;
    private long lastKindness;
    private final int[] today = new int[Kind.values().length];

    int value() { return Math.round(love); }

    boolean grudging() { return grudge > 0; }

    /** Kindness counts up to a daily cap per kind, is worth less the higher love
     *  already is, and only a quarter as much during a grudge. */
    void kindness(Kind kind, int amount, long now) {
        lastKindness = now;
        if (now / DAY != day) {
            day = now / DAY;
            Arrays.fill(today, 0);
        }
        // PET caps at 10 a day: with 8 given today, an amount of 5 counts as 2.
        int room = Math.min(amount, kind.dailyCap - today[kind.ordinal()]);
        if (room <= 0) return;
        today[kind.ordinal()] += room;
        // At love 60, 2 points add 2 × 0.6 = 1.2, or 0.3 during a grudge; any negative love halves
        // the gain.
        add(room * (love < 0 ? 0.5f : 1f - love / 150f) * (grudge > 0 ? 0.25f : 1f));
    }

    /** She remembers: each recent hit costs more than the last. */
    void hit() {
        recentHits++;
        // The first hit costs 18, the second 26, the third 34.
        add(-(10 + 8 * recentHits));
        grudge = GRUDGE;
    }

    void add(float delta) {
        love = Math.max(-MAX, Math.min(MAX, love + delta));
    }

    void tick(long now) {
        // 0 means no kindness yet, so neglect counts from the first tick.
        if (lastKindness == 0) lastKindness = now;
        if (grudge > 0) grudge--;
        // Only ticks whose time is an exact multiple of 2400 forgive a hit.
        if (now % 2400 == 0 && recentHits > 0) recentHits--;   // two minutes heal one hit
    }

    /** A whole day without any kindness. */
    boolean neglected(long now) {
        return now - lastKindness > DAY;
    }

    /** Her love shortens her sulks: full love sulks half as long. */
    int sulk(int ticks) {
        // Love 100 halves a sulk; love -100 stretches 100 ticks to 150.
        return (int) (ticks * (1f - love / 200f));
    }

    CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128350_("Love", love);
        t.m_128405_("Grudge", grudge);
        t.m_128405_("RecentHits", recentHits);
        t.m_128356_("Day", day);
        t.m_128356_("LastKindness", lastKindness);
        t.m_128385_("Today", today);
        return t;
    }

    void load(CompoundTag t) {
        if (!t.m_128441_("Love")) return;   // nothing saved yet: keep the defaults
        love = t.m_128457_("Love");
        grudge = t.m_128451_("Grudge");
        recentHits = t.m_128451_("RecentHits");
        day = t.m_128454_("Day");
        lastKindness = t.m_128454_("LastKindness");
        int[] saved = t.m_128465_("Today");
        // A saved array of a different length is copied only as far as both reach; the rest stays
        // as it was.
        System.arraycopy(saved, 0, today, 0, Math.min(saved.length, today.length));
    }
}
