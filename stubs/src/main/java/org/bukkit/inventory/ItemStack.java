/* Stand-in for the Bukkit API (the Minecraft server is not available here): a stack of one material with its name and lore. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    /** A copy: changes count only once given back through setItemMeta. */
    public ItemMeta getItemMeta()             { return meta.clone(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta.clone(); return true; }
}
