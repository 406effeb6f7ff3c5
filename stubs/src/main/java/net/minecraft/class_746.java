package net.minecraft;

/** Stand-in for the game's client player: its handler of 46 slots, its inventory and game mode. */
public class class_746 {
    public final class_1703 field_7498 = new class_1703(46);
    private final class_1661 inventory = new class_1661();
    boolean creative;

    public boolean method_68878() { return creative; }

    public class_1799 method_6047() { return field_7498.field_7761.get(36 + inventory.selected()).method_7677(); }

    public class_1661 method_31548() { return inventory; }
}
