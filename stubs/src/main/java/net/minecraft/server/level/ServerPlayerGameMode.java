// Stand-in for the game's ServerPlayerGameMode: plain, with only what the mod calls.
package net.minecraft.server.level;

public class ServerPlayerGameMode {
    public String mode = "survival";

    public String m_9290_() { return mode; }
}
