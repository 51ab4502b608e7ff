package de.talrevia.pool;

/**
 * Difficulty tier for a challenge round, scaled to round number.
 *
 * Round up to 3 → EASY
 * Round 4–8     → MEDIUM
 * Round 9+      → HARD
 *
 * The pools mix lower tiers in: MEDIUM rounds pick EASY or MEDIUM with equal
 * chance, HARD rounds pick EASY 25%, MEDIUM 25% and HARD 50% of the time.
 */
public enum Tier {
    EASY, MEDIUM, HARD;

    /**
     * Zero and negative rounds also give EASY, and there is no tier beyond HARD.
     */
    public static Tier forRound(int round) {
        if (round <= 3) return EASY;
        if (round <= 8) return MEDIUM;
        return HARD;
    }
}
