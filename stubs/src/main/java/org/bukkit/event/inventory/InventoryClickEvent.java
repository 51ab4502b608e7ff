/* Stand-in for the Bukkit API (the Minecraft server is not available here): a click on a slot. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final Inventory clicked;
    private final int       slot;
    private final ItemStack current;

    public InventoryClickEvent(InventoryView view, HumanEntity who, Inventory clicked, int slot, ItemStack current) {
        super(view, who);
        this.clicked = clicked;
        this.slot    = slot;
        this.current = current;
    }

    public Inventory getClickedInventory() { return clicked; }
    public int getSlot()                   { return slot; }
    public ItemStack getCurrentItem()      { return current; }
}
