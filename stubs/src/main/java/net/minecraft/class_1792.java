package net.minecraft;

/** Stand-in for the game's item: an id, a max stack size and a max damage. */
public class class_1792 {
    final String id;
    final int maxCount;
    final int maxDamage;

    class_1792(String id, int maxCount, int maxDamage) {
        this.id = id;
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
    }
}
