/*
 * Plugin entry point that loads config.yml into public static fields read by Events, builds the
 * firework meta once, loads players.yml and then registers the join listener. onEnable fixes the
 * order: the static main instance first, then loadConfig, then listener registration, so every
 * field is filled before a join is handled. translate fills message placeholders and color codes
 * using the current join count. reloadPlayers replaces the players configuration with a fresh read
 * of players.yml on each join.
 */
package io.github.velrelin.WelcomeNoob;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
    /**
     * Title fade-in, stay and fade-out in ticks; loadConfig overwrites all three.
     */
    public static int[] welcomeTimings = new int[]{20, 200, 40};
    public static List<String> welcome, Title, SubTitle, 
    MilestoneTitle, MilestoneSubTitle, MilestoneMessage;
    /**
     * These are only initial values; loadConfig replaces each one, and a missing key yields the
     * config library's default of 0 or false.
     */
    public static int fireworkTime = 2;
    public static boolean fireworkFlicker = true;
    public static boolean fireworkTrail = true;
    public static int fireworkType = 2;
    public static List<Integer> fireworkColors, fireworkFadeColors;
    /**
     * Set in onEnable; Events reaches the logger and scheduler through it.
     */
    public static Plugin main;
    public static boolean firework = true;
    public static File players_file;
    /**
     * Replaced by a new object on every reloadPlayers call, so callers should read the field fresh
     * rather than keep a reference.
     */
    public static FileConfiguration players;
    public static List<Integer> milestones;
    public static FireworkMeta fm;
    
    @Override
    public void onEnable(){
        // Must be set before regEvents, which passes it to registerEvents.
        main = this;
        getLogger().info("Loading config...");
        loadConfig();
        getLogger().info("Registering events...");
        regEvents();
        getLogger().info("WelcomeNoob loaded.");
    }
        
    @Override
    public void onDisable(){
        getLogger().info("WelcomeNoob disabled.");
    }
    
    @SuppressWarnings("deprecation")
    public void loadConfig(){
        try {
            if(!this.getDataFolder().exists()) {
                this.getDataFolder().mkdirs();
            }
            // On first run the bundled default is copied out of the plugin jar; false means an
            // existing file is never overwritten.
            File file = new File(getDataFolder(), "config.yml");
            if(!file.exists()){
                getLogger().warning("The file config.yml was not found. We are creating it.");
                this.saveResource("config.yml", false);
            }
            getLogger().info("Loading config.yml");
            FileConfiguration cfg = this.getConfig();
            // The config from getConfig is replaced at once by a fresh load of the file, so the
            // values come straight from disk.
            cfg = YamlConfiguration.loadConfiguration(file);
            welcome = cfg.getStringList("Welcome");
            Title = cfg.getStringList("WelcomeTitle");
            SubTitle = cfg.getStringList("WelcomeSubTitle");      
            welcomeTimings[0] = cfg.getInt("FadeIn");
            welcomeTimings[1] = cfg.getInt("Stay");
            welcomeTimings[2] = cfg.getInt("FadeOut");
            firework = cfg.getBoolean("EnableFirework");
            fireworkTime = cfg.getInt("Firework.FlightTime");
            fireworkFlicker = cfg.getBoolean("Firework.Flicker");
            fireworkTrail = cfg.getBoolean("Firework.Trail");
            fireworkType = cfg.getInt("Firework.Type");
            fireworkColors = cfg.getIntegerList("Firework.Colors");
            fireworkFadeColors = cfg.getIntegerList("Firework.FadeColors");
            milestones = cfg.getIntegerList("Milestones");
            MilestoneTitle = cfg.getStringList("MilestoneTitle");
            MilestoneSubTitle = cfg.getStringList("MilestoneSubTitle");
            MilestoneMessage = cfg.getStringList("MilestoneMsg");
            // A FireworkMeta is obtained from a real entity, so a temporary firework is spawned at
            // 0,0,0 in the first loaded world, used to build fm and removed right away.
            Firework fwork = 
                    Bukkit.getWorlds().get(0).spawn(
                            new Location(Bukkit.getWorlds().get(0), 0, 0, 0), Firework.class);
            fm = buildEffect(fwork);
            fwork.remove();
            //players.yml config
            players_file = new File(getDataFolder(), "players.yml");
            if(!players_file.exists()){
                getLogger().warning("The file players.yml was not found. We are creating it.");
                players_file.getParentFile().mkdirs();
                this.saveResource("players.yml", false);    
            }
            getLogger().info("Loading players.yml");
            // Any exception in this block, such as malformed YAML here, skips the remaining steps
            // and is only printed.
            players = new YamlConfiguration();
            players.load(players_file);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers a single Events instance under this plugin.
     */
    private void regEvents(){
        PluginManager PM = Bukkit.getPluginManager();
        PM.registerEvents(new Events(), main);
    }
    
    /**
     * Replaces %player% and %count% and then turns &-codes into color codes. For example,
     * "&aWelcome %player%!" for Steve becomes a green "Welcome Steve!". The count is read from the
     * current players configuration.
     */
    public static String translate(String in, String playername) {
        String str = in;
        str = str.replaceAll("%player%", playername);
        str = str.replaceAll("%count%", players.getInt("count") + "");
        str = ChatColor.translateAlternateColorCodes('&', str);
        return str;
    }
    
    /**
     * Builds a new configuration and swaps it in before loading. If the load fails the field keeps
     * the empty one, so getInt("count") returns 0 and every name list reads as empty.
     */
    public static void reloadPlayers(){
        players = new YamlConfiguration();
        try
        {
            players.load(players_file);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (InvalidConfigurationException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the meta with the same steps as Events.buildEffect, reading this class's fields
     * directly and mapping colors through Events.getColor; loadConfig uses it to build fm.
     */
    public static FireworkMeta buildEffect(Firework fw)
    {
        FireworkMeta effect = fw.getFireworkMeta();
        FireworkEffect.Builder builder = FireworkEffect.builder();
        effect.setPower(fireworkTime);
        builder = builder.flicker(fireworkFlicker);
        builder = builder.trail(fireworkTrail);
        switch(fireworkType)
        {
            case 0:
                {
                    builder = builder.with(FireworkEffect.Type.BALL);
                    break;
                }
            case 1:
                {
                    builder = builder.with(FireworkEffect.Type.BALL_LARGE);
                    break;
                }
            case 2:
                {
                    builder = builder.with(FireworkEffect.Type.STAR);
                    break;
                }
            case 3:
                {
                    builder = builder.with(FireworkEffect.Type.CREEPER);
                    break;
                }
            case 4:
                {
                    builder = builder.with(FireworkEffect.Type.BURST);
                }
        }
    
        for(int i : fireworkColors)
        {
            builder = builder.withColor(Events.getColor(i));
        }
        for(int i : fireworkFadeColors)
        {
            builder = builder.withFade(Events.getColor(i));
        }
        effect.addEffect(builder.build());
        return effect;
    }
}
