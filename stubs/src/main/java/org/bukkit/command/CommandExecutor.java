/* Stand-in for the Bukkit API (the Minecraft server is not available here): runs a command. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
