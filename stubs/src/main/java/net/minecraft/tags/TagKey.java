// Stand-in for the game's TagKey: plain, with only what the mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final String COLORS = "white orange magenta light_blue yellow lime pink gray light_gray cyan purple blue brown green red black";
    private static final String FLOWERS = "dandelion poppy blue_orchid allium azure_bluet red_tulip orange_tulip white_tulip pink_tulip"
            + " oxeye_daisy cornflower lily_of_the_valley wither_rose torchflower sunflower lilac rose_bush peony pink_petals";
    // The few vanilla tags the mod names, by path in the minecraft namespace (item and block tags alike).
    private static final Map<String, String> VANILLA = Map.of(
            "flowers", FLOWERS,
            "beds", (COLORS + " ").replace(" ", "_bed ").trim(),
            "arrows", "arrow tipped_arrow spectral_arrow",
            "is_explosion", "explosion player_explosion fireworks",
            "is_fire", "in_fire on_fire lava hot_floor fireball unattributed_fireball",
            "is_fall", "fall stalagmite",
            "bypasses_armor", "on_fire in_wall drown starve fall generic generic_kill magic out_of_world",
            "bypasses_shield", "#bypasses_armor falling_anvil falling_stalactite");
    /**
     * Never cleared, so tag contents stay as first read, unlike the game, which rebinds tags on
     * each reload.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    // Membership: the vanilla list above, plus data/<ns>/tags/<folder>/<path>.json on the classpath, "#" entries resolved.
    public boolean contains(ResourceLocation id) { return values().contains(id); }

    private Set<ResourceLocation> values() {
        synchronized (CACHE) {
            Set<ResourceLocation> set = CACHE.get(this);
            if (set != null) return set;
            CACHE.put(this, set = new HashSet<>());   // present before resolving, so a cycle ends
            List<String> entries = new ArrayList<>();
            // Vanilla contents come only from the fixed lists above, not from loaded data as in
            // the game, so any vanilla entry not listed is missing.
            if (location.getNamespace().equals("minecraft") && VANILLA.containsKey(location.getPath()))
                Collections.addAll(entries, VANILLA.get(location.getPath()).split(" "));
            String reg = registry.m_135782_().getPath();
            String folder = Set.of("item", "block", "entity_type").contains(reg) ? reg + "s" : reg;
            String file = "data/" + location.getNamespace() + "/tags/" + folder + "/" + location.getPath() + ".json";
            try {
                for (URL u : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                    try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                        // Every file found is merged and the replace flag is ignored, whereas the
                        // game lets replace drop earlier entries.
                        for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values"))
                            entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                    }
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            for (String e : entries) {
                if (e.startsWith("#")) set.addAll(new TagKey<>(registry, new ResourceLocation(e.substring(1))).values());
                else set.add(new ResourceLocation(e));
            }
            return set;
        }
    }

    @Override public boolean equals(Object o) { return o instanceof TagKey<?> t && t.registry == registry && t.location.equals(location); }
    @Override public int hashCode() { return 31 * registry.hashCode() + location.hashCode(); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
