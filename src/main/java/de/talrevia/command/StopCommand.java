package de.talrevia.command;

import de.talrevia.TalreVia;
import de.talrevia.lang.Lang;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /fodstop: ends the player's solo session or multiplayer game, the same as the stop button.
 */
public class StopCommand implements CommandExecutor {

    private final TalreVia plugin;

    public StopCommand(TalreVia plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.prefix() + " " + c(Lang.get("error.players_only")));
            return true;
        }
        UUID id = player.getUniqueId();
        if (plugin.getGameManager().hasSession(id)) {
            // Leaving a multiplayer game this way stops the whole game, as a quit does.
            plugin.getGameManager().stopSession(id);
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("stop.success")));
        } else {
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("stop.none")));
        }
        return true;
    }

    private String c(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
}
