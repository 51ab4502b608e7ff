/*
 * Chooses an entity type for a round's challenge. next asks Tier.forRound for the tier and selects
 * one of three fixed EntityType lists, with lower tiers mixed in. pick then takes an element from
 * that list with equal weight, which Challenge.ofMob wraps. Both the list choice and the element
 * pick use the one unseeded RNG.
 */
package de.talrevia.pool;

import de.talrevia.mode.Challenge;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.EntityType;

public final class MobPool {
    private MobPool() {}

    /**
     * Shared, unseeded generator for both the list choice and the element pick, so draws differ
     * between runs.
     */
    private static final Random RNG = new Random();

    /**
     * 12 types here, 37 in MEDIUM and 23 in HARD. The lists are fixed-size, from Arrays.asList,
     * and must stay non-empty for pick.
     */
    private static final List<EntityType> EASY = Arrays.asList(
        // Passive mobs
        EntityType.COW, EntityType.SHEEP, EntityType.PIG, EntityType.CHICKEN,
        EntityType.RABBIT, EntityType.BAT, EntityType.SQUID, EntityType.GLOW_SQUID,
        // Common hostile mobs
        EntityType.ZOMBIE, EntityType.SKELETON, EntityType.CREEPER, EntityType.SPIDER
    );

    private static final List<EntityType> MEDIUM = Arrays.asList(
        // Animals
        EntityType.HORSE, EntityType.DONKEY, EntityType.LLAMA,
        EntityType.WOLF, EntityType.CAT, EntityType.OCELOT, EntityType.PARROT,
        EntityType.POLAR_BEAR, EntityType.PANDA, EntityType.FOX,
        EntityType.BEE, EntityType.TURTLE,
        EntityType.COD, EntityType.SALMON, EntityType.TROPICAL_FISH,
        EntityType.PUFFERFISH, EntityType.AXOLOTL, EntityType.FROG, EntityType.GOAT,
        // Golems and villagers
        EntityType.IRON_GOLEM, EntityType.SNOW_GOLEM, EntityType.VILLAGER,
        EntityType.WANDERING_TRADER,
        // Medium difficulty hostiles
        EntityType.CAVE_SPIDER, EntityType.ENDERMAN, EntityType.WITCH,
        EntityType.SLIME, EntityType.PHANTOM, EntityType.DROWNED, EntityType.HUSK,
        EntityType.STRAY, EntityType.ZOMBIE_VILLAGER,
        EntityType.PILLAGER, EntityType.VINDICATOR, EntityType.RAVAGER,
        EntityType.SILVERFISH, EntityType.GUARDIAN
    );

    private static final List<EntityType> HARD = Arrays.asList(
        EntityType.MOOSHROOM, EntityType.SNIFFER, EntityType.CAMEL,
        EntityType.ALLAY, EntityType.TADPOLE,
        EntityType.ELDER_GUARDIAN, EntityType.SHULKER, EntityType.EVOKER, EntityType.VEX,
        EntityType.WARDEN, EntityType.BLAZE, EntityType.GHAST,
        EntityType.ZOMBIFIED_PIGLIN, EntityType.PIGLIN, EntityType.PIGLIN_BRUTE,
        EntityType.HOGLIN, EntityType.ZOGLIN, EntityType.STRIDER,
        EntityType.MAGMA_CUBE, EntityType.WITHER_SKELETON, EntityType.ENDERMITE,
        EntityType.BREEZE, EntityType.ENDER_DRAGON
    );

    public static Challenge next(int round) {
        EntityType type;
        switch (Tier.forRound(round)) {
            case EASY   -> type = pick(EASY);
            // Coin flip between lists, so in a MEDIUM round one EASY type comes up with chance 1/2
            // × 1/12 ≈ 4.2% and one MEDIUM type with chance 1/2 × 1/37 ≈ 1.4%.
            case MEDIUM -> type = pick(RNG.nextBoolean() ? EASY : MEDIUM);
            // 0 selects EASY, 1 selects MEDIUM, and 2 or 3 select HARD; for example, a single HARD
            // type appears with chance 1/2 × 1/23 ≈ 2.2%.
            case HARD   -> type = switch (RNG.nextInt(4)) {
                case 0  -> pick(EASY);
                case 1  -> pick(MEDIUM);
                default -> pick(HARD);
            };
            // Only reachable if Tier gains a constant not handled above.
            default -> throw new IncompatibleClassChangeError();
        }
        return Challenge.ofMob(type);
    }

    /**
     * nextInt(size) yields an index from 0 to size − 1, each equally likely; an empty list would
     * make it throw IllegalArgumentException.
     */
    private static EntityType pick(List<EntityType> pool) {
        return pool.get(RNG.nextInt(pool.size()));
    }
}
