/*
 * Welcomes players joining for the first time and celebrates join-count milestones. Each join
 * reloads players.yml and looks for the name in a list keyed by the name's first two characters. A
 * name that is not found triggers a title, an optional firework and a broadcast, and the name is
 * saved with an incremented count. That count is then checked against the milestone list for a
 * server-wide title, sound and TNT effect. All settings come from Main's static fields, so
 * Main.loadConfig must have run before any join event arrives.
 */
package io.github.velrelin.WelcomeNoob;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;

public class Events implements Listener
{
    /**
     * Both accessors read Main's static fields at call time, so they always see the players object
     * that the latest Main.reloadPlayers call swapped in.
     */
    private Plugin main() { return Main.main; }
    private FileConfiguration players() { return Main.players; }
    /**
     * Holds the most recently spawned welcome firework; each launch overwrites it.
     */
    Firework firework;
    
    /**
     * Picks one configured line at random and fills its placeholders through Main.translate; a
     * one-element list skips Random. An empty list reaches nextInt(0), which throws
     * IllegalArgumentException.
     */
    private String RanMsg(List<String> list, String playerName)
    {
        if(list.size() == 1) 
            return Main.translate(list.get(0), playerName);
        else
            return Main.translate(
                    list.get(new Random().nextInt(list.size())), playerName);
    }
    
    /**
     * Maps the config's numeric color indexes 0 to 15 onto Bukkit's named colors; any other index,
     * negative or above 15, falls back to RED, the same as 12.
     */
    public static Color getColor(int index)
    {
        switch (index)
        {
            case 0:
                {
                    return Color.AQUA;
                }
            case 1:
                {
                    return Color.BLACK;
                }
            case 2:
                {
                    return Color.BLUE;
                }
            case 3:
                {
                    return Color.FUCHSIA;
                }
            case 4:
                {
                    return Color.GRAY;
                }
            case 5:
                {
                    return Color.GREEN;
                }
            case 6:
                {
                    return Color.LIME;
                }
            case 7:
                {
                    return Color.MAROON;
                }
            case 8:
                {
                    return Color.NAVY;
                }
            case 9:
                {
                    return Color.OLIVE;
                }
            case 10:
                {
                    return Color.ORANGE;
                }
            case 11:
                {
                    return Color.PURPLE;
                }
            case 12:
                {
                    return Color.RED;
                }
            case 13:
                {
                    return Color.SILVER;
                }
            case 14:
                {
                    return Color.TEAL;
                }
            case 15:
                {
                    return Color.YELLOW;
                }
            default:
                {
                    return Color.RED;
                }
        }
    }
    
    /**
     * Spawns the firework at the player's eye position and applies Main.fm, which is built once at
     * load, so every welcome firework looks the same until the config is loaded again.
     */
    private void launch(Player p)
    {
        main().getLogger().info("Fireworks!");
        firework = p.getWorld().spawn(
                    p.getEyeLocation(), Firework.class);
        firework.setFireworkMeta(Main.fm);      
    }
    
    /**
     * Builds a meta from Main's firework settings: power from fireworkTime, the flicker and trail
     * flags, one shape chosen by fireworkType, then every listed color and fade color in list
     * order. A fireworkType outside 0 to 4 matches no case, so no shape is added. For example,
     * type 2 with colors [12, 5] gives a STAR in RED and GREEN.
     */
    private FireworkMeta buildEffect(Firework fw)
    {
        FireworkMeta effect = fw.getFireworkMeta();
        FireworkEffect.Builder builder = FireworkEffect.builder();
        effect.setPower(Main.fireworkTime);
        builder = builder.flicker(Main.fireworkFlicker);
        builder = builder.trail(Main.fireworkTrail);
        switch(Main.fireworkType)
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
    
        for(int i : Main.fireworkColors)
        {
            builder = builder.withColor(getColor(i));
        }
        for(int i : Main.fireworkFadeColors)
        {
            builder = builder.withFade(getColor(i));
        }
        effect.addEffect(builder.build());
        return effect;
    }
    
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        // Rereads players.yml before the lookup, so the check and the later save work from the
        // file's current contents.
        Main.reloadPlayers();
        Player player = event.getPlayer();
        String name = player.getName();
        // Players are grouped by the first two letters of their name
        if(!players().contains(name.substring(0, 2)))
            players().createSection(name.substring(0, 2));
        //Check if player joined before
        boolean notFound = true;
        // The list key is case-sensitive while the match inside it ignores case. For example,
        // "Steve" is stored under "St" and would match "STEVE" only if that name were also filed
        // under "St".
        List<String> list = players().getStringList(name.substring(0, 2));
        // The loop does not stop at a match; it can only flip notFound to false.
        for(String string : list)
        {
            if(string.equalsIgnoreCase(name))
            {
                notFound = false;
            }
        }
            
        // Everything below runs only when the name has not been recorded before.
        if(notFound)
        {
            //Title
            String Title = RanMsg(Main.Title, name);
            String SubTitle = RanMsg(Main.SubTitle, name);
            // The three values are fade-in, stay and fade-out in ticks, read from FadeIn, Stay and
            // FadeOut by Main.loadConfig.
            player.sendTitle(Title, SubTitle, 
                    Main.welcomeTimings[0], 
                    Main.welcomeTimings[1], 
                    Main.welcomeTimings[2]);   
            //Launch fireworks
            if(Main.firework)
            {
                launch(player);
            }
            //Count the new player
            players().set("count", players().getInt("count") + 1);
            // The count is incremented before the message is built, so %count% shows this player's
            // number; the tenth new player sees 10.
            String message = RanMsg(Main.welcome, name);
            Bukkit.broadcastMessage(Main.translate(message, name));
            // Stores the name with its original casing.
            list.add(name);
            players().set(name.substring(0, 2), list);
            try
            {
                // The save persists both the new count and the updated list. If it fails the error
                // is only printed, and the next join's reload will not see this player or the new
                // count.
                players().save(Main.players_file);
            } 
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Each milestone is compared with the count just set, so it fires only when the two
            // match exactly; Milestones [10, 100] triggers on the 10th and 100th new player, and a
            // duplicated entry fires twice.
            for(int i : Main.milestones)
            {
                if(i == players().getInt("count"))
                {
                    String MTitle = RanMsg(Main.MilestoneTitle, name);
                    String MSubTitle = RanMsg(Main.MilestoneSubTitle, name);
                    String MMsg = RanMsg(Main.MilestoneMessage, name);
                    for(Player p : Bukkit.getOnlinePlayers())
                    {
                        // Milestone titles use fixed timings of 10, 100 and 40 ticks rather than
                        // the configured ones.
                        p.sendTitle(MTitle, MSubTitle, 10, 100, 40);
                        p.playSound(p.getEyeLocation(), 
                                Sound.ENTITY_ENDERDRAGON_AMBIENT, 1, 1);
                    }
                    Bukkit.broadcastMessage(MMsg);
                    // The TNT spawns at the joining player's eyes with a 100-tick fuse, but the
                    // task below removes it after 80 ticks, before its own fuse runs out.
                    final TNTPrimed tnt = player.getWorld().spawn(
                            player.getEyeLocation(), TNTPrimed.class);
                    tnt.setFuseTicks(100);
                    main().getServer().getScheduler().runTaskLater(main(), new Runnable()
                    {
                        public void run()
                        {
                            Location tntloc = tnt.getLocation();
                            World tntworld = tnt.getWorld();
                            tnt.remove();
                            // The explosion is created at the TNT's last position with power 0,
                            // replacing the TNT's own blast.
                            tntworld.createExplosion(tntloc, 0);
                        }
                    }, 80L);//delay in ticks
                }
            }
        }
    }
}
