package net.minecraft;

/** Stand-in for the game's options: the drop key mapping, bound to Q. */
public class class_315 {
    public final class_304 field_1869 = new class_304(class_3675.class_307.field_1668.method_1447('Q'));
}
