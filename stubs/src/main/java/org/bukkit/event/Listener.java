/* Stand-in for the Bukkit API (the Minecraft server is not available here): marks a class whose @EventHandler methods receive events. */
package org.bukkit.event;

public interface Listener {}
