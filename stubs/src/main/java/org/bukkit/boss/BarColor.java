/* Stand-in for the Bukkit API (the Minecraft server is not available here): boss bar colours. */
package org.bukkit.boss;

public enum BarColor { GREEN, YELLOW, RED }
