package net.minecraft;

/** Stand-in for the game's player inventory: the selected hotbar index. */
public class class_1661 {
    private int field_7545;

    int selected() { return field_7545; }

    void select(int index) { field_7545 = index; }
}
