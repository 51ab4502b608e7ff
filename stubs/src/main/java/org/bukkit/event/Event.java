/* Stand-in for the Bukkit API (the Minecraft server is not available here): something that happens on the server. */
package org.bukkit.event;

public abstract class Event {}
