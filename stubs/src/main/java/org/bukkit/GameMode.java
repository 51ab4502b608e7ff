/* Stand-in for the Bukkit API (the Minecraft server is not available here): a player's game mode. */
package org.bukkit;

public enum GameMode { SURVIVAL, SPECTATOR }
