/*
 * Lists the emotes a Fibi can play; each constant fixes its length in ticks through the public
 * duration field, from 0 for NONE up to 400 for READ.
 */
package com.torberia;

/** Emotes, each with its own duration in ticks. */
public enum Emote {
    NONE(0), HAPPY(40), LOVE(50), PET(30), EAT(40), EAT_GRUMPY(45), ANGRY(40),
    REFUSE(30), FULL(35), DISGUST(40), CRY(60), WAIL(100), SCARED(40), BLAST(60),
    AMAZED(60), READ(400), TALK(20), SICK(80), OUCH(20), PANIC(60), TOSS(40),
    GIFT(60), CHASE(30), WOW(50), BORED(100);

    public final int duration;

    Emote(int duration) {
        this.duration = duration;
    }
}
