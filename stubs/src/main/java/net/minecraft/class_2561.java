package net.minecraft;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for the game's text: a key translated by the loaded mods' lang files, or a literal. */
public class class_2561 {
    private static final Map<String, String> LANG = new HashMap<>();
    private final String key;
    private final Object[] args;

    static {
        // Only en_us is read, once, for the mods listed when this class first initializes; the
        // game loads the selected language with its resources.
        for (String namespace : FabricLoader.getInstance().mods) {
            InputStream in = class_2561.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in != null) JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject()
                    .entrySet().forEach(entry -> LANG.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0]); }

    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args); }

    public static class_2561 literal(String text) { return new class_2561(text, null); }

    public String getString() {
        if (args == null) return key;
        return String.format(LANG.getOrDefault(key, key),
                Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray());
    }
}
