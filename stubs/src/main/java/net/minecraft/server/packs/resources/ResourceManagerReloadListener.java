// Stand-in for the game's ResourceManagerReloadListener: plain, with only what the mod calls.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void reload(ResourceManager manager);
}
