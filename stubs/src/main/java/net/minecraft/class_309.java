package net.minecraft;

/** Stand-in for the game's keyboard handler: method_1466 is the game's own handling of a key. */
public class class_309 {
    public void method_1466(long window, int action, class_11908 event) {
        class_437 screen = class_310.method_1551().field_1755;
        if (event.comp_4795() != 256) System.out.println("game gets key " + (char) event.comp_4795());
        else if (screen != null) screen.method_25419();
    }
}
