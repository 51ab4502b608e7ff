/* Stand-in for the Bukkit API (the Minecraft server is not available here): a player acts in an open inventory view. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final HumanEntity   who;
    private boolean cancelled;

    protected InventoryInteractEvent(InventoryView view, HumanEntity who) {
        this.view = view;
        this.who  = who;
    }

    public InventoryView getView()       { return view; }
    public HumanEntity getWhoClicked()   { return who; }
    @Override public boolean isCancelled()             { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
