/* Stand-in for the Bukkit API (the Minecraft server is not available here): a scheduled task, run by tick until cancelled. */
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable runnable;
    final long     period;
    long    nextTick;
    private boolean cancelled;

    BukkitTask(Runnable runnable, long nextTick, long period) {
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period   = period;
    }

    public boolean isCancelled() { return cancelled; }
    public void cancel()         { cancelled = true; }
}
