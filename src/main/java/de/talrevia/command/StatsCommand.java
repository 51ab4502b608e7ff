/*
 * Answers /fodstats for players by handing them to the GUI manager's stats view; any other sender
 * gets the players-only error instead.
 */
package de.talrevia.command;

import de.talrevia.TalreVia;
import de.talrevia.lang.Lang;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /fodstats: shows the same personal stats and top 10 as the stats button in the menu.
 */
public class StatsCommand implements CommandExecutor {

    private final TalreVia plugin;

    public StatsCommand(TalreVia plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked first because showStats needs a Player; both branches return true, so Bukkit
        // adds no usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.prefix() + " " + ChatColor.translateAlternateColorCodes('&', Lang.get("error.players_only")));
            return true;
        }
        plugin.getGuiManager().showStats(player);
        return true;
    }
}
