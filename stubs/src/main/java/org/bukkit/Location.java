/* Stand-in for the Bukkit API (the Minecraft server is not available here): a place in a world,
 * known only by the biome that lies there. */
package org.bukkit;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class Location {
    private final Biome biome;

    public Location(Biome biome) { this.biome = biome; }

    public Block getBlock() { return new Block(biome); }
}
