package net.minecraft;

import java.util.*;

/** Stand-in for the game's screen: a title, a size and buttons, which it renders. */
public class class_437 {
    final List<class_4185> children = new ArrayList<>();
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793 = new class_327();

    protected class_437(class_2561 title) { field_22785 = title; }

    protected void method_25426() {}

    protected void method_37063(class_4185 button) { children.add(button); }

    /**
     * Prints just each button's bracketed label; positions and sizes given to buttons go unused.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        children.forEach(button -> context.method_27534(field_22793, class_2561.literal("[" + button.label.getString() + "]"), 0, 0, -1));
    }

    public void method_25419() { field_22787.method_1507(null); }
}
