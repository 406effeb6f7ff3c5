package net.minecraft;

/** Stand-in for the game's key mapping: the key bound to it. */
public class class_304 {
    private final class_3675.class_306 field_1655;

    public class_304(class_3675.class_306 key) { field_1655 = key; }
}
