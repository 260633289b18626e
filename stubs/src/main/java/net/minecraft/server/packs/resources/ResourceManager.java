// Stand-in for the game's ResourceManager: plain, with only what the mod calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    ResourceManager CLASSPATH = loc -> Optional.ofNullable(ResourceManager.class.getClassLoader()
            .getResource("assets/" + loc.toString().replaceFirst(":", "/"))).map(Resource::new);

    Optional<Resource> m_213713_(ResourceLocation location);
}
