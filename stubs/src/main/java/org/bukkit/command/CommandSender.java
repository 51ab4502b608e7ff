/* Stand-in for the Bukkit API (the Minecraft server is not available here): a player or the console typing commands. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String permission);
    String getName();
}
