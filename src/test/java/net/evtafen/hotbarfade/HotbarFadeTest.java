/*
 * Drives the mod end to end by feeding scripted lines to Launcher.main as standard input, then
 * checking the text it prints, the config file it saves and the PNG frames it writes. Three tests
 * also call CooldownConfig, IndicatorState or Mode directly. Each test begins with the config file
 * deleted, so a start sees the defaults unless the test writes the file first.
 */
package net.evtafen.hotbarfade;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import javax.imageio.ImageIO;
import launcher.Launcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each feature, run in the stand-in client as README.md starts it, in target/test-run.
 */
class HotbarFadeTest {

    private static final Path CONFIG = Path.of("config/hotbarfade.properties");

    @BeforeEach
    void removeConfig() throws IOException {
        // Without this, a setting saved as off by one test would carry into the next start.
        Files.deleteIfExists(CONFIG);
    }

    private static String run(String... lines) throws Exception {
        PrintStream out = System.out;
        var printed = new ByteArrayOutputStream();
        // Lines are joined with newlines; the game reads standard input until it ends, so main
        // returns after the last line.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Launcher.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private static String config() throws IOException {
        return Files.readString(CONFIG);
    }

    @Test
    void startCreatesConfigAndRegistersSound() throws Exception {
        // Launcher.main leaves its new game loader as the context loader; the test reads it and
        // then puts the old one back.
        ClassLoader before = Thread.currentThread().getContextClassLoader();
        run();
        ClassLoader game = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(before);
        assertTrue(config().contains("indicatorEnabled=true"));
        // Fetched through the game's loader: each start defines its own copies of the game
        // classes, so the registry the mod wrote into lives only there.
        Object sounds = game.loadClass("net.minecraft.class_7923").getField("field_41172").get(null);
        assertTrue(sounds.toString().contains("hotbarfade:cooldown_pop"));
    }

    @Test
    void configReadsTrueInAnyCaseAndMissingKeyAsOn() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Each pair is the file's content and the expected value: TRUE gives on, FALSE and yes
        // give off, and a file without the key gives on.
        for (String[] c : new String[][] {{"indicatorEnabled=TRUE", "true"}, {"indicatorEnabled=FALSE", "false"},
                {"indicatorEnabled=yes", "false"}, {"other=1", "true"}}) {
            // Starting from the opposite value shows that load set the field rather than leaving
            // one that already matched.
            CooldownConfig.indicatorEnabled = !Boolean.parseBoolean(c[1]);
            Files.writeString(CONFIG, c[0]);
            CooldownConfig.load();
            assertEquals(Boolean.parseBoolean(c[1]), CooldownConfig.indicatorEnabled, c[0]);
        }
        // The setting is read back at start, before the file is rewritten.
        Files.writeString(CONFIG, "indicatorEnabled=false");
        run();
        assertTrue(config().contains("indicatorEnabled=false"));
    }

    @Test
    void indicatorCommandSetsAndSaves() throws Exception {
        assertEquals("Cooldown indicator disabled\nUsage: /cooldowntweaks indicator on/off\n",
                run("/cooldowntweaks indicator off", "/cooldowntweaks indicator maybe"));
        assertTrue(config().contains("indicatorEnabled=false"));
        assertEquals("Cooldown indicator enabled\n", run("/cooldowntweaks indicator ON"));
        assertTrue(config().contains("indicatorEnabled=true"));
    }

    @Test
    void aliasGoesOnAtChildren() throws Exception {
        // Expected: a quoted off is taken as off, while the bare alias and a trailing extra word
        // are both rejected with the dispatcher's unknown-command message.
        assertEquals("Cooldown indicator disabled\nUnknown or incomplete command: /cdtweaks\n"
                + "Unknown or incomplete command: /cdtweaks indicator on extra\n",
                run("/cdtweaks indicator \"off\"", "/cdtweaks", "/cdtweaks indicator on extra"));
        assertTrue(config().contains("indicatorEnabled=false"));
    }

    @Test
    void stateCompletesByPrefix() throws Exception {
        assertEquals("on off\noff\non off\n",
                run("tab /cooldowntweaks indicator o", "tab /cdtweaks indicator of", "tab /cdtweaks indicator "));
    }

    @Test
    void barShowsRemainingCooldownEvenWhenIndicatorOff() throws Exception {
        run("/cooldowntweaks indicator off", "give 0 ender_pearl", "give 1 stick", "use 0 20", "tick 10", "shot bar.png");
        BufferedImage frame = ImageIO.read(new File("bar.png"));
        // Slot 0's bar starts at x 124, 184 high; halfway through, 11 of its 18 pixels are filled,
        // halfway between green and red; slot 1's item has no cooldown and no bar.
        for (int x = 124; x < 164; x++) {
            // Hotbar left is 427 / 2 - 91 = 122 and its top is 240 - 22 = 218, so row 185 stays
            // black unless the mod draws there; the 0x808080 mask finds any channel of 128 or
            // more.
            assertEquals(x < 135, (frame.getRGB(x, 185) & 0x808080) != 0, "x " + x);
        }
        assertEquals(0x898551, frame.getRGB(128, 185) & 0xFFFFFF);
    }

    @Test
    void flashAndSoundWhenCooldownEndsOnlyWhileOn() throws Exception {
        // A slot emptied mid-cooldown, then given an item without one, neither flashes nor sounds.
        String printed = run("give 0 ender_pearl", "use 0 5", "tick 6", "shot on.png",
                "use 0 5", "tick 1", "give 0", "tick 6", "give 0 stick", "tick 1");
        // The exact text shows one sound and that it is known: a sound missing from sounds.json
        // would print with (unknown) after it.
        assertEquals("sound hotbarfade:cooldown_pop\n", printed);
        BufferedImage frame = ImageIO.read(new File("on.png"));
        // Above slot 0, the red disc is centred at x 132, y 184, with the white stem above centre.
        assertEquals(0x800000, frame.getRGB(128, 184) & 0x808080);
        assertEquals(0x808080, frame.getRGB(132, 182) & 0x808080);

        // Nor does a cooldown that ended while the indicator was off, once it is back on.
        assertEquals("Cooldown indicator disabled\nCooldown indicator enabled\n", run("give 0 ender_pearl",
                "use 0 5", "tick 1", "/cooldowntweaks indicator off", "tick 6", "shot off.png",
                "/cooldowntweaks indicator on", "tick 1"));
        // Black where the disc would be: nothing was drawn for the cooldown that ended while off,
        // and the expected text holds no sound line.
        assertEquals(0, ImageIO.read(new File("off.png")).getRGB(128, 184) & 0xFFFFFF);
    }

    @Test
    void indicatorFadesOver250Milliseconds() throws Exception {
        assertEquals(0f, IndicatorState.getAlpha(3));
        IndicatorState.mark(3);
        assertTrue(IndicatorState.getAlpha(3) > 0.9f);
        // 260 ms leaves a 10 ms margin past the 250 ms fade.
        Thread.sleep(260);
        assertEquals(0f, IndicatorState.getAlpha(3));
    }

    @Test
    void modeIsAlwaysBar() {
        assertEquals(Mode.Bar, Mode.fromString(null));
        assertEquals(Mode.Bar, Mode.fromString("anything"));
    }
}
