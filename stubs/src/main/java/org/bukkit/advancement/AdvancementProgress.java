/* Stand-in for the Bukkit API (the Minecraft server is not available here): whether a player has completed an advancement. */
package org.bukkit.advancement;

public class AdvancementProgress {
    private final boolean done;

    public AdvancementProgress(boolean done) { this.done = done; }

    public boolean isDone() { return done; }
}
