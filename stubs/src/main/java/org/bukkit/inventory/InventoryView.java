/* Stand-in for the Bukkit API (the Minecraft server is not available here): what a player sees: an inventory and its title. */
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;
    private final String    title;

    public InventoryView(Inventory top, String title) {
        this.top   = top;
        this.title = title;
    }

    public Inventory getTopInventory() { return top; }
    public String getTitle()           { return title; }
}
