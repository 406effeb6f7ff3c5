package net.minecraft;

/** Stand-in for the game's item: an id, a max stack size and a max damage; one instance per id. */
public record class_1792(String id, int maxCount, int maxDamage) {}
