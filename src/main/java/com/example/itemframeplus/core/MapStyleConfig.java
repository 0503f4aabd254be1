package com.example.itemframeplus.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The mod's config, read once in pre-init.
 */
public class MapStyleConfig {

    /**
     * True turns on the expanded map colours. False makes every hook behave as vanilla.
     */
    public static boolean newStyleMaps = true;

    /**
     * Reads newStyleMaps from the file. A missing file is written with the current value, so a
     * player finds the setting there. A file that cannot be read or written leaves the value as it is.
     */
    public static void load(File file) {
        Properties properties = new Properties();
        try {
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                }
                newStyleMaps = Boolean.parseBoolean(
                        properties.getProperty("newStyleMaps", String.valueOf(newStyleMaps)));
            } else {
                file.getAbsoluteFile().getParentFile().mkdirs();
                properties.setProperty("newStyleMaps", String.valueOf(newStyleMaps));
                try (OutputStream out = new FileOutputStream(file)) {
                    properties.store(out, "ItemFrame Plus: false draws, saves and sends maps as vanilla does");
                }
            }
        } catch (IOException e) {
            System.out.println("[ItemFramePlus] Could not read or write config " + file + ": " + e.getMessage());
        }
    }
}
