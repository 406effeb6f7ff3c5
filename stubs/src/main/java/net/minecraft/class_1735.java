package net.minecraft;

/** Stand-in for the game's slot: its id, stack and inventory (a palette's, else none). */
public class class_1735 {
    public final int field_7874;
    public class_1263 field_7871;
    private class_1799 stack = class_1799.field_8037;

    class_1735(int id) { field_7874 = id; }

    class_1735(int id, class_1799 stack) {
        this(id);
        field_7871 = new class_1277();
        this.stack = stack;
    }

    public boolean method_7681() { return !stack.method_7960(); }

    public class_1799 method_7677() { return stack; }

    public void method_7673(class_1799 stack) { this.stack = stack; }
}
