package net.minecraft;

import com.terraformersmc.modmenu.ModsScreen;
import java.io.*;
import java.util.*;

/**
 * Stand-in for the game's client. Its main is the player's side: one command a line from standard
 * input (the README lists them), each echoed, then the open screen rendered.
 */
public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public class_746 field_1724 = new class_746();
    public class_636 field_1761 = new class_636();
    public class_315 field_1690 = new class_315();

    public static class_310 method_1551() { return instance; }

    /**
     * The size is fixed at 400 by 240 and the old screen gets no removal callback, whereas the
     * game uses the window's scaled size and notifies the old screen.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        screen.field_22787 = this;
        screen.field_22789 = 400;
        screen.field_22790 = 240;
        screen.children.clear();
        screen.method_25426();
    }

    public static void main(String[] args) throws Exception {
        class_310 client = instance = new class_310();
        class_309 keyboard = new class_309();
        Map<String, class_1792> items = new HashMap<>();
        for (String line : (Iterable<String>) new BufferedReader(new InputStreamReader(System.in)).lines()::iterator) {
            System.out.println("> " + line);
            String[] words = line.trim().split(" +");
            int number = words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1]) : 0;
            Map<String, String> options = new HashMap<>();
            for (String word : words) if (word.contains("=")) options.put(word.split("=")[0], word.split("=", 2)[1]);
            List<class_1735> slots = client.field_1724.field_7498.field_7761;
            switch (words[0]) {
                case "give" -> slots.get(number).method_7673(new class_1799(items.computeIfAbsent(words[2], id -> new class_1792(id,
                        Integer.parseInt(options.getOrDefault("max", "64")), Integer.parseInt(options.getOrDefault("damage", "0")))),
                        Integer.parseInt(words[3]), options.get("name")));
                case "select" -> client.field_1724.method_31548().select(number);
                case "creative" -> client.field_1724.creative = words[1].equals("on");
                case "open" -> client.method_1507(words[1].equals("creative") ? new class_481(client.field_1724) : new class_490(client.field_1724));
                case "hover" -> ((class_465<?>) client.field_1755).field_2787 = words.length > 2
                        ? new class_1735(number, new class_1799(items.get(words[2]), 64, null)) : slots.get(number);
                case "press" -> keyboard.method_1466(0, 1, new class_11908(words[1].equals("escape") ? 256 : Character.toUpperCase(words[1].charAt(0)),
                        0, (line.contains(" shift") ? 1 : 0) | (line.contains(" ctrl") ? 2 : 0)));
                case "wait" -> Thread.sleep(number);
                case "mods" -> client.method_1507(new ModsScreen());
                case "click" -> {
                    class_4185 button = client.field_1755.children.get(number - 1);
                    button.onPress.accept(button);
                }
                case "show" -> slots.stream().filter(class_1735::method_7681)
                        .forEach(slot -> System.out.println("slot " + slot.field_7874 + ": " + slot.method_7677()));
            }
            // Rendering happens once after each command rather than every frame.
            if (client.field_1755 != null) client.field_1755.method_25394(new class_332(), 0, 0, 0);
        }
    }
}
