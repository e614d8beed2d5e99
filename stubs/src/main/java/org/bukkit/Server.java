// Stand-in for the Bukkit API and the Minecraft server that runs a plug-in: one world, console joins and a tick clock.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; loadPlugin, join, stop and main exist only here.
 */
public class Server {
    final List<World> worlds = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File folder;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        worlds.add(new World("world"));
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Uses only the name and main from plugin.yml, with no dependency or version checks, and
     * enables the plug-in at once.
     */
    public void loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), this);
        plugins.add(plugin);
        plugin.onEnable();
    }

    /**
     * Every joiner spawns at one fixed spot rather than a saved position as in Bukkit, after any
     * player with the same name, ignoring case, is dropped.
     */
    public void join(String name) throws IllegalAccessException {
        players.removeIf(player -> player.getName().equalsIgnoreCase(name));
        Player player = new Player(name, new Location(worlds.get(0), 0.5, 64, 0.5));
        players.add(player);
        System.out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, file) -> file.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(jar);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null;) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        while (true) {
            for (String line; (line = lines.poll()) != null;) {
                if (line.equals("stop")) {
                    server.stop();
                    return;
                } else if (line.startsWith("join ")) {
                    server.join(line.substring(5).trim());
                } else {
                    System.out.println("Commands: join NAME, stop");
                }
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }
}
