/*
 * Holds the mod's three toggles in one shared static instance that load() rebuilds from
 * quickdrop.json and save() writes back as pretty-printed JSON. load() resets to the defaults
 * before reading. A missing file, an empty file or one that fails to parse therefore leaves the
 * defaults, and keys left out of the JSON keep their field defaults. save() creates the config
 * directory if it is missing. Read and write failures are logged rather than thrown.
 */
package com.example.quickdrop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's settings, kept as quickdrop.json in the game's config directory.
 */
public class QuickDropConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Read this field anew each time, because load() replaces the object rather than updating it.
     */
    public static QuickDropConfig INSTANCE = new QuickDropConfig();

    public boolean useShift = false;
    public boolean enableHotbarDrop = true;
    public boolean hotbarRequireDoubleClick = false;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("quickdrop.json");
    }

    public static void load() {
        INSTANCE = new QuickDropConfig();
        Path file = file();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            QuickDropConfig loaded = GSON.fromJson(reader, QuickDropConfig.class);
            if (loaded != null) INSTANCE = loaded;
        } catch (IOException | JsonParseException e) {
            QuickDrop.LOGGER.warn("Could not read {}, using the defaults: {}", file, e.getMessage());
        }
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            QuickDrop.LOGGER.error("Could not write {}: {}", file, e.getMessage());
        }
    }
}
