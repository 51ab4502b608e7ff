/* Stand-in for the Bukkit API (the Minecraft server is not available here): a scheduled task, run by tick until cancelled. */
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable runnable;
    final long     period;
    long    nextTick;
    private final int id;
    private boolean cancelled;

    BukkitTask(int id, Runnable runnable, long nextTick, long period) {
        this.id       = id;
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period   = period;
    }

    public int getTaskId()       { return id; }
    public boolean isCancelled() { return cancelled; }
    public void cancel()         { cancelled = true; }
}
