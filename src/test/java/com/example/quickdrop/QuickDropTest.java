/*
 * Drives the mod end to end: each run feeds typed commands through standard input to the launcher
 * and returns the console text, with log output merged in. A test may first write quickdrop.json
 * into its temporary game directory. That file stays for the whole test, so a later run also sees
 * what an earlier one saved.
 */
package com.example.quickdrop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a player starts it: the loader stand-in, the mixins applied, commands typed. */
class QuickDropTest {
    @TempDir
    Path gameDir;

    private void settings(String json) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/quickdrop.json"), json);
    }

    private String run(String... commands) throws Exception {
        System.setProperty("gameDir", gameDir.toString());
        // One command per line; the game reads until input ends, which is when Launcher.main
        // returns.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        System.setOut(new PrintStream(written, true));
        System.setErr(System.out);
        Launcher.main(new String[0]);
        System.setOut(out);
        System.setErr(err);
        return written.toString();
    }

    @Test
    void startUpLoadsTheSettingsOrTheDefaults() throws Exception {
        // Slot 36 is the held hotbar slot, so Ctrl+Q throws its 5 dirt; unparsable JSON logs a
        // warning and keeps the default modifier, Ctrl.
        assertTrue(run("give 36 dirt 5", "press q ctrl").matches("(?s).*Quick Drop Mod has been initialized.*thrown: 5 dirt\n"));
        settings("{\"useShift\": true}");
        assertTrue(run("give 36 dirt 5", "press q shift").endsWith("thrown: 5 dirt\n"));
        settings("{ broken");
        assertTrue(run("give 36 dirt 5", "press q ctrl").matches("(?s).*WARN quickdrop.*thrown: 5 dirt\n"));
    }

    @Test
    void settingsScreenTogglesAndSavesOnDoneAndOnEscape() throws Exception {
        // Clicks 1 to 3 flip the three toggles and click 4, Done, returns to the mod list. A later
        // run flips the modifier back and leaves by Escape, and the last run shows that both exits
        // saved.
        String out = run("mods", "click 1", "click 1", "click 2", "click 3", "click 4");
        assertTrue(out.contains("[Modifier Key: Ctrl]\n  [Hotbar Drop: On]\n  [Hotbar Double-Click: Off]\n  [Done]\n  Quick Drop Settings"), out);
        assertTrue(out.endsWith("Shift]\n  [Hotbar Drop: Off]\n  [Hotbar Double-Click: On]\n  [Done]\n  Quick Drop Settings\n> click 4\n  [quickdrop]\n"), out);
        assertTrue(run("mods", "click 1", "click 1", "press escape").endsWith("Ctrl]\n  [Hotbar Drop: Off]\n  [Hotbar Double-Click: On]\n  [Done]\n  Quick Drop Settings\n> press escape\n  [quickdrop]\n"));
        assertTrue(run("mods", "click 1").contains("Ctrl]\n  [Hotbar Drop: Off]"));
    }

    @Test
    void containerScreenDropsTheHoveredStackButNoToolAndSwallowsTheKeyWithTheModifier() throws Exception {
        // Only slot 20's 10 dirt is thrown. The sword (max stack 1), the bow (max damage 384) and
        // empty slot 3 throw nothing and swallow the key, so with plain Q and Ctrl+W exactly three
        // lines match.
        String out = run("give 20 dirt 10", "give 21 dirt 7", "give 22 sword 1 max=1", "give 23 bow 5 damage=384", "open inventory",
                "hover 20", "press q ctrl", "hover 22", "press q ctrl", "hover 23", "press q ctrl", "hover 3", "press q ctrl", "press q", "press w ctrl");
        assertTrue(out.contains("thrown: 10 dirt") && out.contains("> press q\ngame gets key Q") && out.endsWith("> press w ctrl\ngame gets key W\n  Inventory\n"), out);
        assertEquals(4, out.split("thrown|game gets").length, out);
    }

    @Test
    void secondQuickPressDropsEveryMatchingStackAThirdStartsOverAndALateOneIsSingle() throws Exception {
        // The quick second press adds slot 21's 7 plain dirt but not the named stack. The third
        // press starts over with slot 24 alone, and one 600 ms later throws only slot 25.
        String out = run("give 20 dirt 10", "give 21 dirt 7", "give 22 dirt 3 name=Special", "give 23 stone 5", "open inventory", "hover 20",
                "press q ctrl", "wait 300", "press q ctrl", "give 24 dirt 4", "give 25 dirt 2", "give 26 dirt 1", "hover 24", "press q ctrl", "wait 600", "hover 25", "press q ctrl", "show");
        assertTrue(out.contains("thrown: 7 dirt") && out.endsWith("slot 22: 3 Special\nslot 23: 5 stone\nslot 26: 1 dirt\n  Inventory\n"), out);
    }

    @Test
    void hotbarPressDropsEveryStackMatchingTheHeldOneUnlessTurnedOff() throws Exception {
        // Slot 9 goes first, then the held slot 36, sparing the named stack; with index 5
        // selected, the held sword in slot 41 lets Q reach the game.
        String out = run("give 36 dirt 10", "give 9 dirt 5", "give 10 dirt 3 name=Special", "give 41 sword 1 max=1", "press q ctrl", "show", "select 5", "press q ctrl");
        assertTrue(out.endsWith("thrown: 5 dirt\nthrown: 10 dirt\n> show\nslot 10: 3 Special\nslot 41: 1 sword\n> select 5\n> press q ctrl\ngame gets key Q\n"), out);
        settings("{\"enableHotbarDrop\": false}");
        assertTrue(run("give 36 dirt 10", "press q ctrl").endsWith("game gets key Q\n"));
    }

    @Test
    void doubleClickModeDropsTheHeldStackThenEveryMatch() throws Exception {
        settings("{\"hotbarRequireDoubleClick\": true}");
        // The first press throws only the held stack, the second slot 9's match.
        String out = run("give 36 dirt 10", "give 9 dirt 5", "press q ctrl", "show", "press q ctrl");
        assertTrue(out.endsWith("thrown: 10 dirt\n> show\nslot 9: 5 dirt\n> press q ctrl\nthrown: 5 dirt\n"), out);
    }

    @Test
    void shiftChosenOnTheScreenTakesTheJobsFromCtrl() throws Exception {
        // Saves Shift, so in the next run Ctrl+Q reaches the game with or without a screen while
        // Shift+Q throws.
        run("mods", "click 1", "click 1", "click 4");
        String out = run("give 36 dirt 10", "press q ctrl", "press q shift", "give 20 dirt 4", "open inventory", "hover 20", "press q ctrl", "press q shift");
        assertTrue(out.contains("key Q\n> press q shift\nthrown: 10 dirt"), out);
        assertTrue(out.endsWith("key Q\n  Inventory\n> press q shift\nthrown: 4 dirt\n  Inventory\n"), out);
    }

    @Test
    void creativeModeDropsByTheCreativePathInBothInventoryScreens() throws Exception {
        // Both screens use the creative drop, emptying slots 20 and 21. The palette slot from
        // hover 9 dirt shares the number 9 yet leaves the player's slot 9 stone alone.
        String out = run("creative on", "give 20 sand 64", "give 21 dirt 5", "give 9 stone 5", "open creative", "hover 20", "press q ctrl",
                "hover 9 dirt", "press q ctrl", "open inventory", "hover 21", "press q ctrl", "show");
        assertTrue(out.contains("creative drop: 64 sand") && out.endsWith("creative drop: 5 dirt\n  Inventory\n> show\nslot 9: 5 stone\n  Inventory\n"), out);
    }
}
