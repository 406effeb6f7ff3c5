package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.*;

/** Stand-in for Fabric Loader's API: the config directory, the mod ids and the entrypoints. */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public final List<String> mods = new ArrayList<>();
    public final Map<String, Map<String, Object>> entrypoints = new HashMap<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of(System.getProperty("gameDir", "run"), "config"); }
}
