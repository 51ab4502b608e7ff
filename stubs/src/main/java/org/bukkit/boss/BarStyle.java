/* Stand-in for the Bukkit API (the Minecraft server is not available here): boss bar styles. */
package org.bukkit.boss;

public enum BarStyle { SOLID }
