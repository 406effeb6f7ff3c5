package net.minecraft;

/** Stand-in for the game's creative inventory screen, over the player's handler. */
public class class_481 extends class_465<class_1703> {
    public class_481(class_746 player) { super(player.field_7498, "Creative Inventory"); }
}
