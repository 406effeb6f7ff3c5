package net.minecraft;

/** Stand-in for the game's slot actions: THROW. */
public enum class_1713 {
    field_7795
}
