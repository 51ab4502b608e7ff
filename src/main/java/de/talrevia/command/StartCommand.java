package de.talrevia.command;

import de.talrevia.TalreVia;
import de.talrevia.lang.Lang;
import de.talrevia.mode.GameMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Executor and tab completer of both /start and /fod; command.getName() tells them apart.
 *
 *  /start, /fod               → main menu
 *  /start find <mode>         → solo challenge
 *  /fod <mode>                → solo challenge
 *  /fod restart               → back to survival after a fail, or stop the running challenge
 *  /fod resetworld [confirm]  → handed on to ResetWorldCommand
 */
public class StartCommand implements CommandExecutor, TabCompleter {

    private static final List<String> MODE_ARGS = List.of("item", "biome", "mob", "achievement");
    private static final List<String> FOD_ARGS  = List.of("item", "biome", "mob", "achievement", "restart", "resetworld");

    private final TalreVia plugin;

    public StartCommand(TalreVia plugin) {
        this.plugin = plugin;
    }

    // ── Befehl ────────────────────────────────────────────────────────────────

    /**
     * Always returns true, so Bukkit never adds its own usage text to our messages.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean fod = command.getName().equalsIgnoreCase("fod");

        // Handed on before the player check: the console may reset the world too, and the warning
        // tells it to type /fod resetworld confirm.
        if (fod && args.length > 0 && args[0].equalsIgnoreCase("resetworld")) {
            plugin.getResetWorldCommand().onCommand(sender, command, label,
                    Arrays.copyOfRange(args, 1, args.length));
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.prefix() + " " + c(Lang.get("error.players_only")));
            return true;
        }
        if (!player.hasPermission("talrevia.use")) {
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("error.no_permission")));
            return true;
        }

        if (args.length == 0) {
            plugin.getGuiManager().openMainMenu(player);
        } else if (fod) {
            if (args[0].equalsIgnoreCase("restart")) restart(player);
            else                                     startMode(player, args[0]);
        } else {
            // /start knows only "find <mode>"; anything else, "find" alone included, gets the help.
            if (args[0].equalsIgnoreCase("find") && args.length > 1) startMode(player, args[1]);
            else                                                     sendHelp(player);
        }
        return true;
    }

    private void startMode(Player player, String arg) {
        GameMode mode = GameMode.fromArg(arg);
        if (mode == null) {
            player.sendMessage(plugin.prefix() + " " + c(Lang.format("error.unknown_mode", arg)));
            sendHelp(player);
            return;
        }
        plugin.getGameManager().startSoloSession(player, mode);
    }

    private void restart(Player player) {
        // Read before restartPlayer, which clears the failed status.
        boolean failed = plugin.getGameManager().isFailedPlayer(player.getUniqueId());
        if (!plugin.getGameManager().restartPlayer(player)) {
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("restart.none")));
            return;
        }
        if (failed) {
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("restart.success")));
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("restart.choose")));
            for (GameMode mode : GameMode.values()) {
                player.sendMessage("  " + mode.getColor() + "/fod " + mode.name().toLowerCase()
                        + ChatColor.GRAY + " \u2014 " + mode.getDisplayName());
            }
        } else {
            // Not failed but restarted: a challenge was running and has been stopped.
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("restart.stopped")));
        }
    }

    private void sendHelp(Player player) {
        player.sendMessage(plugin.prefix() + " " + c(Lang.get("help.header")));
        for (GameMode mode : GameMode.values()) {
            player.sendMessage("  " + mode.getColor() + mode.getDisplayName()
                    + ChatColor.GRAY + " \u2014 " + c(mode.getDescription()));
        }
        player.sendMessage(c(Lang.get("help.commands")));
        player.sendMessage(c(Lang.get("help.cmd.start")));
        player.sendMessage(c(Lang.get("help.cmd.fod")));
        player.sendMessage(c(Lang.get("help.cmd.restart")));
        player.sendMessage(c(Lang.get("help.cmd.stop")));
    }

    // ── Tab-Vervollständigung ─────────────────────────────────────────────────

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        boolean fod = command.getName().equalsIgnoreCase("fod");
        if (fod && args.length == 1)                                           return filter(FOD_ARGS, args[0]);
        if (fod && args.length == 2 && args[0].equalsIgnoreCase("resetworld")) return filter(List.of("confirm"), args[1]);
        if (!fod && args.length == 1)                                          return filter(List.of("find"), args[0]);
        if (!fod && args.length == 2 && args[0].equalsIgnoreCase("find"))      return filter(MODE_ARGS, args[1]);
        return new ArrayList<>();
    }

    /**
     * Keeps the options that start with what is typed, ignoring case; "RE" gives restart and
     * resetworld.
     */
    private List<String> filter(List<String> options, String typed) {
        List<String> out = new ArrayList<>();
        for (String option : options)
            if (option.startsWith(typed.toLowerCase())) out.add(option);
        return out;
    }

    private String c(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
}
