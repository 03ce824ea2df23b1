/*
 * Keeps the indicatorEnabled flag in a static field and stores it in a properties file under
 * config. load reads the file into the field, and save writes the field out. When the file is
 * missing, load creates its parent folder and writes the current value instead of reading. Every
 * I/O error is swallowed, and the field keeps whatever value it had.
 */
package net.evtafen.hotbarfade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class CooldownConfig {

    public static boolean indicatorEnabled = true;

    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final File configFile =
            new File("config/hotbarfade.properties");


    /* ---------- LOAD ---------- */

    public static void load() {

        if (!configFile.exists()) {
            try {
                // The folder is created first because the FileOutputStream in save fails when the
                // parent directory does not exist.
                configFile.getParentFile().mkdirs();
                save();
            } catch (Exception ignored) {}
            return;
        }

        try (FileInputStream in = new FileInputStream(configFile)) {

            Properties props = new Properties();
            props.load(in);

            // parseBoolean accepts only "true" in any letter case, so a value such as "yes" loads
            // as false.
            indicatorEnabled =
                    Boolean.parseBoolean(
                            props.getProperty("indicatorEnabled", "true")
                    );

        } catch (Exception ignored) {}
    }


    /* ---------- SAVE ---------- */

    public static void save() {

        try (FileOutputStream out = new FileOutputStream(configFile)) {

            Properties props = new Properties();

            props.setProperty(
                    "indicatorEnabled",
                    Boolean.toString(indicatorEnabled)
            );

            props.store(out, "HotbarFade Configuration");

        } catch (Exception ignored) {}
    }
}
