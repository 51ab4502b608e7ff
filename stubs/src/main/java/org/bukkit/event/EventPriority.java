/* Stand-in for the Bukkit API (the Minecraft server is not available here): listeners run from the first to the last of these. */
package org.bukkit.event;

public enum EventPriority { NORMAL, HIGH, HIGHEST, MONITOR }
