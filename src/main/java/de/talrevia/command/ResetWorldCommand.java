package de.talrevia.command;

import de.talrevia.TalreVia;
import de.talrevia.lang.Lang;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * /fodresetworld and /fod resetworld: deletes every world folder and stops the server, so the next
 * start generates new worlds. Player data, advancements and stats lie inside the world folders and
 * go with them; scores.yml in the plugin folder stays.
 *
 * The first call only warns. "confirm" within 30 seconds starts a five-second countdown for
 * everyone online, then kicks all players, deletes the folders and shuts the server down.
 */
public class ResetWorldCommand implements CommandExecutor {

    /**
     * 30 seconds at 20 ticks per second; the reset.warn.confirm2 texts name the same window.
     */
    private static final long CONFIRM_TICKS     = 30 * 20L;
    private static final int  COUNTDOWN_SECONDS = 5;

    private final TalreVia plugin;

    /**
     * Sender name → the task that lets that sender's confirmation expire. Names are used as keys
     * so the console, which has no UUID, can confirm too.
     */
    private final Map<String, BukkitTask> pending = new HashMap<>();

    public ResetWorldCommand(TalreVia plugin) {
        this.plugin = plugin;
    }

    // ── Befehl ────────────────────────────────────────────────────────────────

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("talrevia.resetworld")) {
            sender.sendMessage(plugin.prefix() + " " + ChatColor.RED + c(Lang.get("reset.no_permission")));
            return true;
        }
        if (args.length == 0)                         warn(sender);
        else if (args[0].equalsIgnoreCase("confirm")) confirm(sender);
        // Any other argument only gets the command to type as a hint.
        else sender.sendMessage(plugin.prefix() + " " + ChatColor.GOLD + c(Lang.get("reset.warn.cmd")));
        return true;
    }

    // ── Warnung ───────────────────────────────────────────────────────────────

    /**
     * Shows what will be lost and opens a 30-second window for confirm. A second warning starts
     * the window anew.
     */
    private void warn(CommandSender sender) {
        String name = sender.getName();
        BukkitTask old = pending.remove(name);
        if (old != null) old.cancel();

        sender.sendMessage("");
        sender.sendMessage(plugin.prefix() + " " + ChatColor.DARK_RED + "" + ChatColor.BOLD + c(Lang.get("reset.warn.title")));
        sender.sendMessage(ChatColor.RED    + c(Lang.get("reset.warn.deleted")));
        sender.sendMessage(ChatColor.GRAY   + "  " + c(Lang.get("reset.warn.item1")));
        sender.sendMessage(ChatColor.GRAY   + "  " + c(Lang.get("reset.warn.item2")));
        sender.sendMessage(ChatColor.GRAY   + "  " + c(Lang.get("reset.warn.item3")));
        sender.sendMessage(ChatColor.GRAY   + "  " + c(Lang.get("reset.warn.item4")));
        sender.sendMessage(ChatColor.GREEN  + c(Lang.get("reset.warn.safe")));
        sender.sendMessage(ChatColor.YELLOW + c(Lang.get("reset.warn.confirm1")) + " " + c(Lang.get("reset.warn.confirm2")));
        sender.sendMessage(ChatColor.GOLD   + "  " + c(Lang.get("reset.warn.cmd")));
        sender.sendMessage("");

        pending.put(name, Bukkit.getScheduler().runTaskLater(plugin, () -> {
            pending.remove(name);
            sender.sendMessage(plugin.prefix() + " " + ChatColor.GRAY + c(Lang.get("reset.expired")));
        }, CONFIRM_TICKS));
    }

    // ── Bestätigung ───────────────────────────────────────────────────────────

    private void confirm(CommandSender sender) {
        BukkitTask expiry = pending.remove(sender.getName());
        if (expiry == null) {
            sender.sendMessage(plugin.prefix() + " " + ChatColor.YELLOW + c(Lang.get("reset.no_pending")));
            return;
        }
        expiry.cancel();

        // Titles show 5, 4, 3, 2, 1 one second apart; the reset runs one second after the last.
        new BukkitRunnable() {
            private int secondsLeft = COUNTDOWN_SECONDS;

            @Override
            public void run() {
                if (secondsLeft <= 0) {
                    cancel();
                    resetWorlds();
                    return;
                }
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.sendTitle(ChatColor.RED  + c(Lang.format("reset.countdown", secondsLeft)),
                                ChatColor.GRAY + c(Lang.get("reset.countdown.sub")), 0, 25, 5);
                }
                secondsLeft--;
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    // ── Reset ─────────────────────────────────────────────────────────────────

    private void resetWorlds() {
        plugin.getGameManager().stopAll();
        // Saved before the shutdown; scores.yml lies in the plugin folder and is not deleted.
        plugin.getScoreManager().save();

        // A copy, because each kick removes the player from the online list being walked.
        for (Player p : new ArrayList<>(Bukkit.getOnlinePlayers())) {
            p.kickPlayer(ChatColor.RED + c(Lang.get("reset.kick")));
        }

        for (World world : Bukkit.getWorlds()) {
            File folder = world.getWorldFolder();
            plugin.getLogger().info("World reset: deleting " + world.getName() + " (" + folder.getAbsolutePath() + ")");
            deleteRecursively(folder);
        }

        // The server creates new worlds for the missing folders at its next start.
        Bukkit.shutdown();
    }

    /**
     * Deletes the contents first, because File.delete removes only files and empty folders.
     */
    private void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    private String c(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
}
