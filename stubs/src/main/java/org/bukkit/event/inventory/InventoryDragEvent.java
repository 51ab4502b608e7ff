/* Stand-in for the Bukkit API (the Minecraft server is not available here): items dragged over slots. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(InventoryView view, HumanEntity who) { super(view, who); }
}
