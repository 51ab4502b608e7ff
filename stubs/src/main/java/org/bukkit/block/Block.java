/* Stand-in for the Bukkit API (the Minecraft server is not available here): a block, known only by its biome. */
package org.bukkit.block;

public class Block {
    private final Biome biome;

    public Block(Biome biome) { this.biome = biome; }

    public Biome getBiome() { return biome; }
}
