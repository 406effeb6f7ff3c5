package net.minecraft;

/** Stand-in for the game's key event: key code, scancode and modifiers. */
public record class_11908(int comp_4795, int comp_4796, int comp_4797) {}
