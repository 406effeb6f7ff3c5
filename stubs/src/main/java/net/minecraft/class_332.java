package net.minecraft;

/** Stand-in for the game's draw context: it writes each text it draws as a line. */
public class class_332 {
    public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) { System.out.println("  " + text.getString()); }
}
