package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type: a mod's settings screen factory. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
