// Stand-in for the game's MutableComponent: plain, with only what the mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

// Literal text (args null) or a translation key with its arguments.
public class MutableComponent implements Component {
    private static Map<String, String> lang;
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    public String getString() {
        if (args == null) return text;
        String format = lang().getOrDefault(text, text);
        Object[] a = Arrays.stream(args).map(o -> o instanceof Component c ? c.getString() : o).toArray();
        try {
            return String.format(Locale.ROOT, format, a);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    // assets/<ns>/lang/en_us.json of every namespace on the classpath, read once.
    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        ClassLoader cl = MutableComponent.class.getClassLoader();
        try {
            TreeSet<String> namespaces = new TreeSet<>();
            for (URL root : Collections.list(cl.getResources("assets"))) {
                URLConnection c = root.openConnection();
                if (c instanceof JarURLConnection j) j.getJarFile().stream().map(e -> e.getName().split("/"))
                        .filter(p -> p.length > 1 && p[0].equals("assets")).forEach(p -> namespaces.add(p[1]));
                else if (root.getProtocol().equals("file")) try (Stream<Path> s = Files.list(Path.of(root.toURI()))) {
                    s.forEach(p -> namespaces.add(p.getFileName().toString()));
                }
            }
            for (String ns : namespaces) {
                for (URL u : Collections.list(cl.getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return lang;
    }
}
