package net.minecraft;

import java.util.*;

/** Stand-in for the game's screen handler: its slots, numbered from 0, and its sync id. */
public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public int field_7763;

    class_1703(int size) {
        for (int id = 0; id < size; id++) field_7761.add(new class_1735(id));
    }
}
