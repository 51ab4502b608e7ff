/* Stand-in for the Bukkit API (the Minecraft server is not available here): slots holding items; a menu's title is kept with it. */
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] items;
    private final String      title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize()                          { return items.length; }
    public String getTitle()                      { return title; }
    public ItemStack getItem(int slot)            { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack[] getContents()              { return items.clone(); }

    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Too many items");
        for (int i = 0; i < items.length; i++) items[i] = i < contents.length ? contents[i] : null;
    }
}
