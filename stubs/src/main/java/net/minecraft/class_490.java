package net.minecraft;

/** Stand-in for the game's survival inventory screen, over the player's handler. */
public class class_490 extends class_465<class_1703> {
    public class_490(class_746 player) { super(player.field_7498, "Inventory"); }
}
