// Stand-in for the game's PreparableReloadListener: plain, with only what the mod calls.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
