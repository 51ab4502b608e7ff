/* Stand-in for the Bukkit API (the Minecraft server is not available here): a loaded plugin. */
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
