/*
 * Draws a biome challenge for a round. next maps the round to a tier with Tier.forRound and
 * chooses one of three fixed biome lists, with odds that mix in lower tiers. pick then selects a
 * biome from that list with equal weight before Challenge.ofBiome wraps it.
 */
package de.talrevia.pool;

import de.talrevia.mode.Challenge;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.block.Biome;

public final class BiomePool {
    private BiomePool() {}

    private static final Random RNG = new Random();

    /**
     * Arrays.asList gives fixed-size lists: 11 biomes here, 36 in MEDIUM and 12 in HARD.
     */
    private static final List<Biome> EASY = Arrays.asList(
        Biome.PLAINS, Biome.SUNFLOWER_PLAINS, Biome.FOREST, Biome.BIRCH_FOREST,
        Biome.TAIGA, Biome.SNOWY_PLAINS, Biome.BEACH, Biome.OCEAN,
        Biome.RIVER, Biome.MEADOW, Biome.DESERT
    );

    private static final List<Biome> MEDIUM = Arrays.asList(
        Biome.FLOWER_FOREST, Biome.OLD_GROWTH_BIRCH_FOREST,
        Biome.DARK_FOREST, Biome.OLD_GROWTH_PINE_TAIGA, Biome.OLD_GROWTH_SPRUCE_TAIGA,
        Biome.SNOWY_TAIGA, Biome.ICE_SPIKES,
        Biome.SNOWY_SLOPES, Biome.GROVE, Biome.FROZEN_PEAKS,
        Biome.JAGGED_PEAKS, Biome.STONY_PEAKS, Biome.CHERRY_GROVE,
        Biome.SAVANNA, Biome.SAVANNA_PLATEAU, Biome.WINDSWEPT_SAVANNA,
        Biome.WINDSWEPT_HILLS, Biome.WINDSWEPT_FOREST, Biome.STONY_SHORE,
        Biome.SNOWY_BEACH, Biome.JUNGLE, Biome.SPARSE_JUNGLE, Biome.BAMBOO_JUNGLE,
        Biome.SWAMP, Biome.MANGROVE_SWAMP, Biome.MUSHROOM_FIELDS,
        Biome.COLD_OCEAN, Biome.LUKEWARM_OCEAN, Biome.WARM_OCEAN,
        Biome.DEEP_OCEAN, Biome.DEEP_COLD_OCEAN, Biome.DEEP_LUKEWARM_OCEAN,
        Biome.FROZEN_OCEAN, Biome.FROZEN_RIVER,
        Biome.LUSH_CAVES, Biome.DRIPSTONE_CAVES
    );

    private static final List<Biome> HARD = Arrays.asList(
        Biome.DEEP_DARK, Biome.DEEP_FROZEN_OCEAN,
        Biome.NETHER_WASTES, Biome.SOUL_SAND_VALLEY, Biome.CRIMSON_FOREST,
        Biome.WARPED_FOREST, Biome.BASALT_DELTAS,
        Biome.THE_END, Biome.END_HIGHLANDS, Biome.END_MIDLANDS,
        Biome.END_BARRENS, Biome.SMALL_END_ISLANDS
    );

    public static Challenge next(int round) {
        Biome biome;
        switch (Tier.forRound(round)) {
            case EASY   -> biome = pick(EASY);
            // Coin flip between lists, so in a MEDIUM round each EASY biome comes up with chance
            // 1/2 × 1/11 ≈ 4.5%.
            case MEDIUM -> biome = pick(RNG.nextBoolean() ? EASY : MEDIUM);
            // Draws 0–3 from the shared RNG: 0 selects EASY, 1 selects MEDIUM, and 2 or 3 select
            // HARD, so one HARD biome has chance 1/2 × 1/12 ≈ 4.2%.
            case HARD   -> biome = switch (RNG.nextInt(4)) {
                case 0  -> pick(EASY);
                case 1  -> pick(MEDIUM);
                default -> pick(HARD);
            };
            // Only reachable if Tier gains a constant not handled above.
            default -> throw new IncompatibleClassChangeError();
        }
        return Challenge.ofBiome(biome);
    }

    private static Biome pick(List<Biome> pool) {
        // nextInt(size) yields an index from 0 to size − 1, each equally likely.
        return pool.get(RNG.nextInt(pool.size()));
    }
}
