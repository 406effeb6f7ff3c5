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
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        System.setOut(new PrintStream(written, true));
        System.setErr(System.out);
        try {
            Launcher.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return written.toString();
    }

    @Test
    void startUpLoadsTheSettingsOrTheDefaults() throws Exception {
        String out = run("give 36 dirt 5", "press q ctrl");
        assertTrue(out.contains("Quick Drop Mod has been initialized.") && out.endsWith("thrown into the world: 5 dirt\n"), out);
        settings("{\"useShift\": true}");
        assertTrue(run("give 36 dirt 5", "press q shift").endsWith("thrown into the world: 5 dirt\n"));
    }

    @Test
    void malformedSettingsGiveAWarningAndTheDefaults() throws Exception {
        settings("{ broken");
        String out = run("give 36 dirt 5", "press q ctrl");
        assertTrue(out.contains("WARN quickdrop") && out.endsWith("thrown into the world: 5 dirt\n"), out);
    }

    @Test
    void settingsScreenTogglesAndSavesOnDoneAndOnEscape() throws Exception {
        String out = run("mods", "click 1", "click 1", "click 2", "click 3", "click 4");
        assertTrue(out.contains("[Modifier Key: Ctrl]\n  [Hotbar Drop: On]\n  [Hotbar Double-Click: Off]\n  [Done]\n  Quick Drop Settings"), out);
        assertTrue(out.contains("[Modifier Key: Shift]\n  [Hotbar Drop: Off]\n  [Hotbar Double-Click: On]"), out);
        assertTrue(out.endsWith("> click 4\n  Mods\n  [quickdrop]\n"), out);
        out = run("mods", "click 1", "click 1", "press escape");
        assertTrue(out.contains("> click 1\n  [Modifier Key: Shift]\n  [Hotbar Drop: Off]\n  [Hotbar Double-Click: On]"), out);
        assertTrue(out.endsWith("> press escape\n  Mods\n  [quickdrop]\n"), out);
        assertTrue(run("mods", "click 1").contains("[Modifier Key: Ctrl]\n  [Hotbar Drop: Off]"));
    }

    @Test
    void containerScreenDropsTheHoveredStack() throws Exception {
        String out = run("give 20 dirt 10", "give 21 dirt 7", "open inventory", "hover 20", "press q ctrl", "show");
        assertTrue(out.endsWith("thrown into the world: 10 dirt\n  Inventory\n> show\nslot 21: 7 dirt\n  Inventory\n"), out);
    }

    @Test
    void keyIsSwallowedWithTheModifierEvenOverAnEmptySlotAndPassedOnWithout() throws Exception {
        String out = run("open inventory", "hover 3", "press q ctrl", "press q", "press q shift", "press w ctrl");
        assertTrue(out.contains("> press q ctrl\n  Inventory\n> press q\nthe game gets key Q"), out);
        assertTrue(out.contains("> press q shift\nthe game gets key Q") && out.contains("the game gets key W"), out);
    }

    @Test
    void toolsAndArmourAreKept() throws Exception {
        String out = run("give 36 sword 1 max=1", "give 37 bow 5 damage=384", "press q ctrl", "open inventory",
                "hover 36", "press q ctrl", "hover 37", "press q ctrl");
        assertTrue(out.contains("> press q ctrl\nthe game gets key Q") && !out.contains("into the world"), out);
    }

    @Test
    void secondQuickPressDropsEveryMatchingStackAndAThirdStartsOver() throws Exception {
        String out = run("give 20 dirt 10", "give 21 dirt 7", "give 22 dirt 3 name=Special", "give 23 stone 5",
                "open inventory", "hover 20", "press q ctrl", "press q ctrl",
                "give 24 dirt 4", "give 25 dirt 2", "hover 24", "press q ctrl", "show");
        assertTrue(out.contains("10 dirt") && out.contains("7 dirt") && out.contains("4 dirt"), out);
        assertTrue(out.endsWith("slot 22: 3 Special\nslot 23: 5 stone\nslot 25: 2 dirt\n  Inventory\n"), out);
    }

    @Test
    void pressAfterHalfASecondIsASingleDropAgain() throws Exception {
        String out = run("give 20 dirt 10", "give 21 dirt 7", "give 22 dirt 3", "open inventory",
                "hover 20", "press q ctrl", "wait 600", "hover 21", "press q ctrl", "show");
        assertTrue(out.endsWith("> show\nslot 22: 3 dirt\n  Inventory\n"), out);
    }

    @Test
    void hotbarPressDropsEveryStackMatchingTheHeldOne() throws Exception {
        String out = run("give 36 dirt 10", "give 9 dirt 5", "give 10 dirt 3 name=Special", "press q ctrl", "show",
                "select 5", "press q ctrl");
        assertTrue(out.contains("world: 5 dirt\nthrown into the world: 10 dirt\n> show\nslot 10: 3 Special\n"), out);
        assertTrue(out.endsWith("the game gets key Q\n"), out);
    }

    @Test
    void hotbarDropOffLeavesTheKeyToTheGame() throws Exception {
        settings("{\"enableHotbarDrop\": false}");
        assertTrue(run("give 36 dirt 10", "press q ctrl").endsWith("the game gets key Q\n"));
    }

    @Test
    void doubleClickModeDropsTheHeldStackThenEveryMatch() throws Exception {
        settings("{\"hotbarRequireDoubleClick\": true}");
        String out = run("give 36 dirt 10", "give 9 dirt 5", "press q ctrl", "show", "press q ctrl");
        assertTrue(out.endsWith("world: 10 dirt\n> show\nslot 9: 5 dirt\n> press q ctrl\nthrown into the world: 5 dirt\n"), out);
    }

    @Test
    void shiftChosenOnTheScreenTakesTheJobsFromCtrl() throws Exception {
        run("mods", "click 1", "click 1", "click 4");
        String out = run("give 36 dirt 10", "press q ctrl", "press q shift", "give 20 dirt 4", "open inventory",
                "hover 20", "press q ctrl", "press q shift");
        assertTrue(out.contains("the game gets key Q\n> press q shift\nthrown into the world: 10 dirt"), out);
        assertTrue(out.endsWith("the game gets key Q\n  Inventory\n> press q shift\nthrown into the world: 4 dirt\n  Inventory\n"), out);
    }

    @Test
    void creativeModeDropsByTheCreativePathInBothInventoryScreens() throws Exception {
        String out = run("creative on", "give 20 sand 64", "give 21 dirt 5", "open creative", "hover 20", "press q ctrl",
                "open inventory", "hover 21", "press q ctrl", "show");
        assertTrue(out.contains("creative drop into the world: 64 sand") && out.contains("creative drop into the world: 5 dirt"), out);
        assertTrue(out.endsWith("> show\n  Inventory\n"), out);
    }
}
