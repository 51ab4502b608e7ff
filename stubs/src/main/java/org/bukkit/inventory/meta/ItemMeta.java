/* Stand-in for the Bukkit API (the Minecraft server is not available here): an item's display name and lore. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
    private String       displayName;
    private List<String> lore;

    public String getDisplayName()          { return displayName; }
    public void setDisplayName(String name) { this.displayName = name; }
    public List<String> getLore()           { return lore; }
    public void setLore(List<String> lore)  { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.setDisplayName(displayName);
        copy.setLore(lore);
        return copy;
    }
}
