/* Stand-in for the Bukkit API (the Minecraft server is not available here): the materials the plugin
 * names, each marked as a block or an item. */
package org.bukkit;

public enum Material {
    // Menu icons
    ARROW(false), BARRIER(true), CLOCK(false), COMPARATOR(true), DIAMOND(false), GRASS_BLOCK(true),
    GRAY_DYE(false), GRAY_STAINED_GLASS_PANE(true), LIGHT_GRAY_DYE(false), LIME_DYE(false),
    NETHER_STAR(false), RED_DYE(false), ZOMBIE_HEAD(true),
    // Item round targets
    ANCIENT_DEBRIS(true), BOOKSHELF(true), COBBLESTONE(true), CRAFTING_TABLE(true), CRYING_OBSIDIAN(true),
    DIRT(true), FURNACE(true), GLASS(true), GRAVEL(true), OAK_LOG(true), OAK_PLANKS(true), OBSIDIAN(true),
    PUMPKIN(true), SAND(true), TORCH(true), WITHER_SKELETON_SKULL(true),
    AMETHYST_SHARD(false), BLAZE_ROD(false), BUCKET(false), COAL(false), ECHO_SHARD(false), ELYTRA(false),
    EMERALD(false), ENDER_EYE(false), ENDER_PEARL(false), FLINT(false), GHAST_TEAR(false), GOLD_INGOT(false),
    HEART_OF_THE_SEA(false), IRON_INGOT(false), LAPIS_LAZULI(false), NAUTILUS_SHELL(false),
    NETHERITE_INGOT(false), REDSTONE(false), SHULKER_SHELL(false), SLIME_BALL(false), STICK(false),
    STONE_PICKAXE(false), TOTEM_OF_UNDYING(false);

    private final boolean block;

    Material(boolean block) { this.block = block; }

    public boolean isBlock()      { return block; }
    public boolean isAir()        { return name().endsWith("AIR"); }
    public NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase()); }
}
