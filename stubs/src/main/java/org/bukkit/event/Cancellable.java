/* Stand-in for the Bukkit API (the Minecraft server is not available here): an event that a listener can cancel. */
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
