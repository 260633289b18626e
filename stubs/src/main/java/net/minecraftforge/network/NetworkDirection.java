// Stand-in for the game's NetworkDirection: plain, with only what the mod calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
