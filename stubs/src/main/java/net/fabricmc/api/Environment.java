package net.fabricmc.api;

/** Stand-in for Fabric Loader's marker of side-only classes. */
public @interface Environment {
    EnvType value();
}
