/*
 * Tests the WelcomeNoob plug-in on the stub server by checking the text it prints, the files it
 * writes and the static state it keeps in Main. Before each test System.out is swapped for an
 * in-memory buffer, and a fresh Server is built on a temporary folder that holds the plug-in's
 * data folder. The real stream is restored after each test. enable() loads the compiled plug-in,
 * whose onEnable then works on those files, and most assertions search the captured output. Some
 * tests set Main's static fields directly and call its helpers without enabling.
 */
package io.github.velrelin.WelcomeNoob;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.TNTPrimed;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WelcomeNoobTest {
    /**
     * The stub spawns each joiner at (0.5, 64, 0.5) in the world named world and puts the eyes
     * 1.62 higher, printed to two decimals as 65.62.
     */
    private static final String EYES = "world (0.50, 65.62, 0.50)";
    @TempDir
    File folder;
    private Server server;
    /**
     * Captures printed text; reset() drops earlier output so later checks see only what follows.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    @BeforeEach
    void startServer() throws Exception {
        // UTF-8 keeps the § colour codes intact when output() decodes the buffer.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        // Server's constructor points Bukkit at this server's fresh world, players and plug-in
        // manager, so nothing carries over between tests.
        server = new Server(folder);
        new File(folder, "plugins/WelcomeNoob").mkdirs();
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(systemOut);
    }

    private void enable() throws Exception {
        // Needs the compiled classes and plugin.yml to be in the build output already.
        server.loadPlugin(new File("target/classes"));
    }

    private File data(String name) {
        return new File(folder, "plugins/WelcomeNoob/" + name);
    }

    private void write(String name, String text) throws Exception {
        Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String output() throws Exception {
        return console.toString("UTF-8");
    }

    @Test
    void enableWritesResourcesReadsConfigAndDisableLogs() throws Exception {
        enable();
        assertTrue(data("config.yml").isFile() && data("players.yml").isFile());
        assertTrue(Bukkit.getWorlds().get(0).getEntities().isEmpty());

        String config = new String(Files.readAllBytes(data("config.yml").toPath()), StandardCharsets.UTF_8);
        // Only the fade-in changes; a fresh Server and a second enable make the plug-in read the
        // edited file.
        write("config.yml", config.replace("FadeIn: 20", "FadeIn: 5"));
        server = new Server(folder);
        enable();
        server.join("Steve");
        assertTrue(output().contains("(fade in 5, stay 200, fade out 40 ticks)"));
        // stop() runs onDisable, and the stub logger prints the result as LEVEL: [name] message.
        server.stop();
        assertTrue(output().contains("INFO: [WelcomeNoob] WelcomeNoob disabled."));
    }

    @Test
    void firstJoinIsWelcomedAndRecorded() throws Exception {
        enable();
        server.join("Steve");
        assertTrue(output().contains("Title to Steve: \"§6Welcome, Steve!\" / \"§bHave fun on the server\""
                + " (fade in 20, stay 200, fade out 40 ticks)"));
        assertTrue(output().contains("Changed Firework at " + EYES
                + ", power 2, effects [STAR flicker trail colours [#FF0000, #FFFF00] fades [#00FFFF]]"));
        assertTrue(output().contains("Broadcast: §eSteve §ajoined for the first time! Welcome, new player #1!"));
        YamlConfiguration players = YamlConfiguration.loadConfiguration(data("players.yml"));
        // The first newcomer raises the count from 0 to 1 and is listed under St.
        assertEquals(1, players.getInt("count"));
        assertEquals(Arrays.asList("Steve"), players.getStringList("St"));
    }

    @Test
    void returningJoinIsIgnoredWhateverTheCaseAfterTwoLetters() throws Exception {
        enable();
        server.join("Steve");
        console.reset();
        // The stub drops Steve, the same name ignoring case, and adds SteVE; after the reset only
        // its join line may appear.
        server.join("SteVE");
        assertEquals("SteVE joined the game", output().trim());
        assertEquals(1, YamlConfiguration.loadConfiguration(data("players.yml")).getInt("count"));
    }

    @Test
    void milestoneCelebratesWithEveryoneOnline() throws Exception {
        // Starting at 8, Steve becomes 9 and Alex becomes 10.
        write("players.yml", "count: 8\n");
        enable();
        server.join("Steve");
        console.reset();
        server.join("Alex");
        for (String name : Arrays.asList("Steve", "Alex")) {
            assertTrue(output().contains("Title to " + name + ": \"§d10 new players!\" / \"§fAlex is number 10\""
                    + " (fade in 10, stay 100, fade out 40 ticks)"));
            assertTrue(output().contains("Sound ENTITY_ENDERDRAGON_AMBIENT to " + name + " at " + EYES));
        }
        assertTrue(output().contains("Broadcast: §6§lMilestone! §eAlex is new player #10!"));
        assertTrue(output().contains("Changed TNTPrimed at " + EYES + ", fuse 100 ticks"));
        World world = Bukkit.getWorlds().get(0);
        // No tick ran before the joins, so the TNT task due at tick 80 is still pending after 79
        // ticks and runs on the next tick.
        for (int tick = 0; tick < 79; tick++) {
            server.getScheduler().tick();
        }
        assertTrue(world.getEntities().stream().anyMatch(entity -> entity instanceof TNTPrimed));
        assertFalse(output().contains("Explosion"));
        server.getScheduler().tick();
        assertFalse(world.getEntities().stream().anyMatch(entity -> entity instanceof TNTPrimed));
        assertTrue(output().contains("Explosion at " + EYES + " with power 0.0"));
    }

    @Test
    void fireworkColourAndTypeRules() {
        // getColor must hand back the RED constant itself, not an equal copy.
        assertSame(Color.RED, Events.getColor(16));
        Main.fireworkColors = Main.fireworkFadeColors = Collections.emptyList();
        // 4 is BURST, the fifth Type; 7 lies past the last constant and must give BALL, matched
        // with a trailing space so that BALL_LARGE fails.
        Main.fireworkType = 4;
        assertTrue(Main.buildEffect(new Firework(null)).toString().contains("[BURST"));
        Main.fireworkType = 7;
        assertTrue(Main.buildEffect(new Firework(null)).toString().contains("[BALL "));
    }

    @Test
    void translateFillsPlayerCountAndColours() {
        Main.players = new YamlConfiguration();
        Main.players.set("count", 42);
        assertEquals("§aWelcome Steve, #42", Main.translate("&aWelcome %player%, #%count%", "Steve"));
    }

    @Test
    void invalidPlayersFileReadsAsEmpty() throws Exception {
        // The unclosed flow list fails to parse; the stub loader reports it on standard error and
        // leaves an empty configuration, so count reads 0.
        write("players.yml", "count: 5\nSt: [Steve\n");
        Main.players_file = data("players.yml");
        Main.reloadPlayers();
        assertEquals(0, Main.players.getInt("count"));
    }

    @Test
    void missingConfigKeysReadAsZeroFalseOrEmpty() throws Exception {
        // Every key but Welcome is missing, so the stub getters give 0, false or an empty list.
        write("config.yml", "Welcome:\n- hi\n");
        enable();
        assertArrayEquals(new int[] {0, 0, 0}, Main.welcomeTimings);
        assertFalse(Main.firework || Main.fireworkFlicker);
        assertEquals(0, Main.fireworkTime);
        assertTrue(Main.Title.isEmpty() && Main.fireworkColors.isEmpty() && Main.milestones.isEmpty());
    }
}
