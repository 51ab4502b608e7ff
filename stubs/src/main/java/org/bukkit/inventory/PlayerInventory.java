/* Stand-in for the Bukkit API (the Minecraft server is not available here): a player's own 36 slots. */
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(36, "Inventory"); }

    /** Puts the item into the first empty slot; with none, the item is lost. */
    public void addItem(ItemStack item) {
        for (int i = 0; i < getSize(); i++) {
            if (getItem(i) == null) { setItem(i, item); return; }
        }
    }
}
