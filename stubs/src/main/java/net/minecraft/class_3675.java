package net.minecraft;

/** Stand-in for the game's input keys: a key is its type and code. */
public class class_3675 {
    public record class_306(class_307 type, int code) {}

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) { return new class_306(this, code); }
    }
}
