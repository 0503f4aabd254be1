/*
 * Tests the mod's lifecycle: pre-init reading or creating the config file handed over by the
 * pre-init event, and the handler that init puts on the event bus, which should play one click
 * only for an item frame in a server world. The flag and the bus are static, so the handler is
 * registered once per run and the flag is reset after each test.
 */
package com.example.itemframeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.example.itemframeplus.core.MapStyleConfig;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityInteractEvent;

public class ItemFramePlusTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records the sounds played in it. */
    private static class RecordingWorld extends World {
        /**
         * Each entry is written as sound, entity class, volume and pitch, so one string checks all
         * four arguments.
         */
        final List<String> sounds = new ArrayList<String>();

        RecordingWorld(boolean isRemote) {
            super(isRemote);
        }

        @Override
        public void func_72956_a(Entity entity, String sound, float volume, float pitch) {
            sounds.add(sound + " at " + entity.getClass().getSimpleName() + " " + volume + " " + pitch);
        }
    }

    @BeforeClass
    public static void initOnce() {
        // The bus is static, so the handler is registered once for the whole run.
        new ItemFramePlus().init(new FMLInitializationEvent());
    }

    @After
    public void resetFlag() {
        MapStyleConfig.newStyleMaps = true;
    }

    @Test
    public void preInitReadsNewStyleMapsOff() throws IOException {
        File file = folder.newFile("itemframeplus.cfg");
        // Properties reads a stream as ISO-8859-1, so the file is written in that encoding.
        Files.write(file.toPath(), "newStyleMaps=false\n".getBytes("ISO-8859-1"));
        new ItemFramePlus().preInit(new FMLPreInitializationEvent(file));
        assertFalse(MapStyleConfig.newStyleMaps);
    }

    @Test
    public void preInitWritesMissingConfigWithDefault() throws IOException {
        // The config folder does not exist yet, so this also checks that load creates the parent
        // directories.
        File file = new File(folder.getRoot(), "config/itemframeplus.cfg");
        new ItemFramePlus().preInit(new FMLPreInitializationEvent(file));
        assertTrue(MapStyleConfig.newStyleMaps);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("newStyleMaps=true"));
    }

    @Test
    public void rightClickOnItemFramePlaysClickOnce() {
        RecordingWorld server = new RecordingWorld(false);
        MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(new EntityPlayer(server), new EntityItemFrame(server)));
        // Exactly one entry shows the click plays once per right-click, with volume and pitch both
        // 1.
        assertEquals(Arrays.asList("random.click at EntityItemFrame 1.0 1.0"), server.sounds);
    }

    @Test
    public void otherEntityOrClientWorldPlaysNothing() {
        RecordingWorld server = new RecordingWorld(false);
        // A player as the target is not an item frame, so nothing plays.
        MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(new EntityPlayer(server), new EntityPlayer(server)));
        assertEquals(0, server.sounds.size());
        RecordingWorld client = new RecordingWorld(true);
        // The true remote flag marks a client world, where the handler stays silent even for an
        // item frame.
        MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(new EntityPlayer(client), new EntityItemFrame(client)));
        assertEquals(0, client.sounds.size());
    }
}
