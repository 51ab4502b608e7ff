/* Stand-in for the Bukkit API (the Minecraft server is not available here): whether a player has completed an advancement. */
package org.bukkit.advancement;

public class AdvancementProgress {
    private final Advancement advancement;
    private final boolean     done;

    public AdvancementProgress(Advancement advancement, boolean done) {
        this.advancement = advancement;
        this.done        = done;
    }

    public Advancement getAdvancement() { return advancement; }
    public boolean isDone()             { return done; }
}
