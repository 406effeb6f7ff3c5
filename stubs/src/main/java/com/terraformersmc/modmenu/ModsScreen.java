package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.*;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

/** Stand-in for Mod Menu's mod list: a button for each mod's "modmenu" settings factory. */
public class ModsScreen extends class_437 {
    public ModsScreen() { super(class_2561.literal("Mods")); }

    @Override
    protected void method_25426() {
        FabricLoader.getInstance().entrypoints.getOrDefault("modmenu", Map.of()).forEach((id, api) -> {
            ConfigScreenFactory<?> factory = ((ModMenuApi) api).getModConfigScreenFactory();
            // Mod Menu shows mod names; here buttons show ids and open settings directly.
            if (factory != null) method_37063(class_4185.method_46430(class_2561.literal(id), button -> field_22787.method_1507(factory.create(this))));
        });
    }
}
