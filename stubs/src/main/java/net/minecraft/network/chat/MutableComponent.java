// Stand-in for the game's MutableComponent: plain, with only what the mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

// Literal text (args null) or a translation key with its arguments.
public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    public String getString() {
        if (args == null) return text;
        String format = text;
        // Looks in each key part's namespace; the game merges the lang files of every namespace
        // for the chosen language.
        for (String ns : text.split("\\.")) format = lang(ns).getOrDefault(text, format);
        Object[] a = Arrays.stream(args).map(o -> o instanceof Component c ? c.getString() : o).toArray();
        try {
            // Full Java formatting in this stub; the game's translations handle only %s, %n$s and
            // %% placeholders.
            return String.format(Locale.ROOT, format, a);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    // assets/<ns>/lang/en_us.json for each part of the key ("message.torberia.died" looks in torberia), read once.
    private static synchronized Map<String, String> lang(String ns) {
        return LANG.computeIfAbsent(ns, n -> {
            Map<String, String> m = new HashMap<>();
            Optional<Resource> res = ResourceManager.CLASSPATH.m_213713_(new ResourceLocation(n, "lang/en_us.json"));
            if (res.isPresent()) try (Reader r = res.get().m_215508_()) {
                JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return m;
        });
    }
}
