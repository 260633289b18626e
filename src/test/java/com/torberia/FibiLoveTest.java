/*
 * Tests the love meter and the appetite rules with fixed worked values. A FibiLove starts at 20,
 * and kindness is capped per kind and per day of 24000 ticks. Gains shrink as love rises, to a
 * quarter during a grudge and to half below zero. Hits cost more when repeated and are forgiven
 * over time. Neglect starts after a day, and saving keeps the daily caps. eatOrder and
 * maxHungerFor are checked to agree for every hunger from 0 to 20.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.torberia.TorbeRiaEntity.Food;

/** The rules of her love meter and of her appetite. */
class FibiLoveTest {

    /**
     * A new FibiLove starts at 20, so adding value - 20 puts it exactly at value; at(60) adds 40.
     */
    private static FibiLove at(float value) {
        FibiLove l = new FibiLove();
        l.add(value - 20);
        return l;
    }

    @Test
    void kindnessIsCappedPerKindAndDay() {
        FibiLove l = at(0);
        l.kindness(FibiLove.Kind.PET, 8, 100);
        assertEquals(8, l.value());
        l.kindness(FibiLove.Kind.PET, 5, 200);           // only 2 left of the daily 10
        assertEquals(10, l.value(), 0.5);
        l.kindness(FibiLove.Kind.PET, 5, 300);           // cap reached
        assertEquals(10, l.value(), 0.5);
        l.kindness(FibiLove.Kind.FOOD, 3, 300);          // another kind still counts
        assertTrue(l.value() > 10);
        int before = l.value();
        l.kindness(FibiLove.Kind.PET, 3, 24000 + 5);     // a new day resets the cap
        assertTrue(l.value() > before);
    }

    @Test
    void gainFallsAsLoveRisesIsAQuarterInAGrudgeAndHalfBelowZero() {
        FibiLove l = at(60);
        l.kindness(FibiLove.Kind.CARE, 10, 1);
        assertEquals(66, l.value());                      // 10 x 0.6
        FibiLove g = at(80);
        g.hit();                                          // 80 - 18 = 62, grudge on
        g.kindness(FibiLove.Kind.CARE, 10, 1);
        assertEquals(62 + Math.round(10 * (1 - 62 / 150f) * 0.25f), g.value());
        FibiLove n = at(-40);
        n.kindness(FibiLove.Kind.CARE, 10, 1);
        assertEquals(-35, n.value());
        FibiLove top = at(100);
        top.kindness(FibiLove.Kind.CARE, 20, 1);
        assertEquals(FibiLove.MAX, top.value());
    }

    @Test
    void hitsCostMoreEachTimeAndHealWithTime() {
        // At 50 the first hit costs 18 (down to 32) and the second costs 26 (down to 6). After
        // 2400 ticks one hit is forgiven, so the third also costs 26 (down to -20).
        FibiLove l = at(50);
        l.hit();
        assertEquals(32, l.value());
        assertTrue(l.grudging());
        l.hit();
        assertEquals(6, l.value());
        l.tick(2400);                                     // one hit forgiven
        l.hit();
        assertEquals(-20, l.value());
        // Six thousand further ticks end the grudge. At -95 a hit clamps at -MAX rather than going
        // below it.
        for (int t = 1; t <= 6000; t++) l.tick(t + 1);
        assertFalse(l.grudging());
        FibiLove floor = at(-95);
        floor.hit();
        assertEquals(-FibiLove.MAX, floor.value());
    }

    @Test
    void sulksShortenWithLoveAndNeglectTakesADay() {
        // At -100 love, a sulk asked as 100 lasts 150.
        assertEquals(150, at(-100).sulk(100));
        FibiLove l = at(0);
        // The last tick was at 1000, and neglect starts only after more than 24000 ticks: false at
        // 25000, true at 25001. Kindness at 30000 restarts the count.
        l.tick(1000);
        assertFalse(l.neglected(25000));
        assertTrue(l.neglected(25001));
        l.kindness(FibiLove.Kind.PET, 1, 30000);
        assertFalse(l.neglected(40000));
    }

    @Test
    void saveAndLoadKeepEverything() {
        FibiLove l = at(40);
        l.hit();
        l.kindness(FibiLove.Kind.PET, 10, 500);
        FibiLove copy = new FibiLove();
        copy.load(l.save());
        assertEquals(l.value(), copy.value());
        assertTrue(copy.grudging());
        int v = copy.value();
        copy.kindness(FibiLove.Kind.PET, 5, 600);         // today's PET cap was saved too
        assertEquals(v, copy.value());
        FibiLove fresh = new FibiLove();
        fresh.load(new net.minecraft.nbt.CompoundTag());  // nothing saved: defaults stay
        assertEquals(20, fresh.value());
    }

    @Test
    void appetiteTiers() {
        // Below hunger 20 she eats loved food first. Liked food joins by 8, disliked by 1, and
        // gross only at 0.
        assertArrayEquals(new Food[0], TorbeRiaEntity.eatOrder(19));
        assertArrayEquals(new Food[]{Food.LOVED}, TorbeRiaEntity.eatOrder(15));
        assertArrayEquals(new Food[]{Food.LIKED, Food.LOVED}, TorbeRiaEntity.eatOrder(8));
        assertArrayEquals(new Food[]{Food.DISLIKED, Food.LIKED, Food.LOVED}, TorbeRiaEntity.eatOrder(1));
        assertArrayEquals(new Food[]{Food.DISLIKED, Food.LIKED, Food.LOVED, Food.GROSS}, TorbeRiaEntity.eatOrder(0));
        assertEquals(20, TorbeRiaEntity.maxHungerFor(Food.LOVED));
        assertEquals(18, TorbeRiaEntity.maxHungerFor(Food.LIKED));
        assertEquals(7, TorbeRiaEntity.maxHungerFor(Food.DISLIKED));
        assertEquals(0, TorbeRiaEntity.maxHungerFor(Food.GROSS));
        // Every food that eatOrder offers at a hunger must be allowed by maxHungerFor at that
        // hunger.
        for (int h = 0; h <= 20; h++) {
            for (Food f : TorbeRiaEntity.eatOrder(h)) assertTrue(h <= TorbeRiaEntity.maxHungerFor(f));
        }
    }
}
