/* Stand-in for the Bukkit API (the Minecraft server is not available here): an advancement, known by its key. */
package org.bukkit.advancement;

import org.bukkit.NamespacedKey;

public class Advancement {
    private final NamespacedKey key;

    public Advancement(NamespacedKey key) { this.key = key; }

    public NamespacedKey getKey() { return key; }
}
