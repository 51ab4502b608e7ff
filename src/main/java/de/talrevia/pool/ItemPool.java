package de.talrevia.pool;

import de.talrevia.mode.Challenge;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;

/**
 * Picks a random item or block for a challenge, using the same tier mixing as BiomePool.
 */
public final class ItemPool {
    private ItemPool() {}

    private static final Random RNG = new Random();

    private static final List<Material> EASY = Arrays.asList(
        // Blocks
        Material.DIRT, Material.COBBLESTONE, Material.OAK_LOG, Material.OAK_PLANKS,
        Material.SAND, Material.GRAVEL, Material.CRAFTING_TABLE, Material.FURNACE,
        Material.TORCH,
        // Items
        Material.STICK, Material.COAL, Material.FLINT, Material.STONE_PICKAXE
    );

    private static final List<Material> MEDIUM = Arrays.asList(
        // Blocks
        Material.OBSIDIAN, Material.BOOKSHELF, Material.GLASS, Material.PUMPKIN,
        // Items
        Material.IRON_INGOT, Material.GOLD_INGOT, Material.DIAMOND, Material.REDSTONE,
        Material.LAPIS_LAZULI, Material.EMERALD, Material.ENDER_PEARL, Material.SLIME_BALL,
        Material.AMETHYST_SHARD, Material.BUCKET
    );

    /**
     * Drawn from only in HARD rounds, and there half the time.
     */
    private static final List<Material> HARD = Arrays.asList(
        // Blocks
        Material.ANCIENT_DEBRIS, Material.CRYING_OBSIDIAN, Material.WITHER_SKELETON_SKULL,
        // Items
        Material.NETHERITE_INGOT, Material.SHULKER_SHELL, Material.BLAZE_ROD,
        Material.GHAST_TEAR, Material.ENDER_EYE, Material.NAUTILUS_SHELL,
        Material.HEART_OF_THE_SEA, Material.TOTEM_OF_UNDYING, Material.ELYTRA,
        Material.ECHO_SHARD
    );

    public static Challenge next(int round) {
        Material mat;
        switch (Tier.forRound(round)) {
            case EASY   -> mat = pick(EASY);
            // An even coin flip that ignores list sizes. With 13 EASY and 14 MEDIUM materials,
            // each EASY material has a 1/26 chance and each MEDIUM material 1/28.
            case MEDIUM -> mat = pick(RNG.nextBoolean() ? EASY : MEDIUM);
            // 0 picks EASY, 1 picks MEDIUM, and 2 and 3 both pick HARD, a 25/25/50 split. With 13
            // HARD materials, one HARD material comes up 1/26 of the time and one EASY one 1/52.
            case HARD   -> mat = switch (RNG.nextInt(4)) {
                case 0  -> pick(EASY);
                case 1  -> pick(MEDIUM);
                default -> pick(HARD);
            };
            // Keeps mat definitely assigned. Reached only for a Tier constant not listed above.
            default -> throw new IncompatibleClassChangeError();
        }
        // Both kinds are won the same way, by holding the material; only the factory differs.
        return mat.isBlock() ? Challenge.ofBlock(mat) : Challenge.ofItem(mat);
    }

    /**
     * An empty list would make nextInt(0) throw IllegalArgumentException.
     */
    private static Material pick(List<Material> pool) {
        return pool.get(RNG.nextInt(pool.size()));
    }
}
