/* Stand-in for the Bukkit API (the Minecraft server is not available here): a player's own 36 slots. */
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(36, "Inventory"); }

    /** Puts each item into the first empty slot; what does not fit is returned by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        outer:
        for (int n = 0; n < stacks.length; n++) {
            for (int i = 0; i < getSize(); i++) {
                if (getItem(i) == null) { setItem(i, stacks[n]); continue outer; }
            }
            left.put(n, stacks[n]);
        }
        return left;
    }
}
