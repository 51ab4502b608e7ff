/* Stand-in for the Bukkit API (the Minecraft server is not available here): the server's state for
 * one run: worlds, online players, plugins, scheduler, advancements, boss bars and commands. */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.advancement.Advancement;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final PrintStream               out;
    private final List<World>               worlds        = new ArrayList<>();
    private final Map<UUID, Player>         players       = new LinkedHashMap<>();
    private final List<JavaPlugin>          plugins       = new ArrayList<>();
    private final PluginManager             pluginManager = new PluginManager();
    private final BukkitScheduler           scheduler     = new BukkitScheduler();
    private final Map<String, Advancement>  advancements  = new LinkedHashMap<>();
    private final List<BossBar>             bossBars      = new ArrayList<>();
    private final ConsoleCommandSender      console;
    private boolean running = true;

    /** Creates the three worlds' folders, each with a level.dat, when they are missing; knows the vanilla advancements. */
    public Server(File folder, PrintStream out) throws IOException {
        this.out     = out;
        this.console = new ConsoleCommandSender(this);
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            World world = new World(name, new File(folder, name));
            File level = new File(world.getWorldFolder(), "level.dat");
            if (!level.exists()) {
                level.getParentFile().mkdirs();
                Files.writeString(level.toPath(), "stand-in level of " + name + "\n", StandardCharsets.UTF_8);
            }
            worlds.add(world);
        }
        String keys = new String(Server.class.getResourceAsStream("advancements.txt").readAllBytes(), StandardCharsets.UTF_8);
        for (String key : keys.split("\n")) {
            if (!key.startsWith("#")) advancements.put(key, new Advancement(NamespacedKey.fromString(key)));
        }
        Bukkit.setServer(this);
    }

    /** Prints one line of what the server shows, without colour codes. */
    public void print(String line) { out.println(ChatColor.stripColor(line)); }

    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }
    public Player getPlayer(UUID id)                       { return players.get(id); }
    public Player getPlayerExact(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
    public PluginManager getPluginManager()  { return pluginManager; }
    public BukkitScheduler getScheduler()    { return scheduler; }
    public List<World> getWorlds()           { return List.copyOf(worlds); }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public List<JavaPlugin> getPlugins()     { return plugins; }
    public List<BossBar> getBossBars()       { return bossBars; }
    public void addPlugin(JavaPlugin plugin) { plugins.add(plugin); }
    /** Ends the run: the host stops reading input, disables the plugins and exits. */
    public void shutdown()                   { running = false; }
    public boolean isRunning()               { return running; }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color, style);
        bossBars.add(bar);
        return bar;
    }

    // ── Advancements ─────────────────────────────────────────────────────────

    /** A real server knows the vanilla advancements, listed in advancements.txt; other keys give null. */
    public Advancement getAdvancement(NamespacedKey key) {
        return key == null ? null : advancements.get(key.toString());
    }

    public Iterator<Advancement> advancementIterator() { return List.copyOf(advancements.values()).iterator(); }

    // ── Players ──────────────────────────────────────────────────────────────

    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        players.put(player.getUniqueId(), player);
        print("[" + name + "] joined" + (op ? " as operator" : ""));
        return player;
    }

    /** Fires PlayerQuitEvent while the player is still online, then removes the player. */
    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
        player.setOffline();
        print("[" + player.getName() + "] left");
    }

    /** Follows the permission defaults of the loaded plugins' plugin.yml; undeclared ones are for operators. */
    public boolean hasPermission(boolean op, String permission) {
        for (JavaPlugin plugin : plugins) {
            Map<String, Object> perm = plugin.getDescription().getPermissions().get(permission);
            if (perm == null) continue;
            String def = String.valueOf(perm.getOrDefault("default", "op")).toLowerCase();
            return switch (def) {
                case "true"   -> true;
                case "false"  -> false;
                case "not op" -> !op;
                default       -> op;
            };
        }
        return op;
    }

    // ── Commands ─────────────────────────────────────────────────────────────

    public PluginCommand getPluginCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand cmd = plugin.getCommand(label);
            if (cmd != null) return cmd;
        }
        return null;
    }

    /** Runs "label args..." for the sender; a false from the executor shows the usage from plugin.yml. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split("\\s+");
        PluginCommand cmd = getPluginCommand(parts[0]);
        if (cmd == null || cmd.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (!cmd.getExecutor().onCommand(sender, cmd, parts[0], args)) {
            sender.sendMessage(cmd.getUsage().replace("<command>", parts[0]));
        }
        return true;
    }

    /** Completes the last word of "label args..."; "label" alone completes the first argument. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand cmd = getPluginCommand(parts[0]);
        if (cmd == null || cmd.getTabCompleter() == null) return List.of();
        String[] args = parts.length > 1 ? Arrays.copyOfRange(parts, 1, parts.length) : new String[] {""};
        List<String> result = cmd.getTabCompleter().onTabComplete(sender, cmd, parts[0], args);
        return result == null ? List.of() : result;
    }
}
