package de.talrevia.pool;

import de.talrevia.TalreVia;

/**
 * Difficulty tier for a challenge round, scaled to round number.
 *
 * Round up to easy-rounds (config, default 3) → EASY
 * The next five rounds                        → MEDIUM (4–8 with the default)
 * Every round after that                      → HARD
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
        // Read on every call, so a change in the settings menu applies from the next round on.
        int easy = TalreVia.getInstance().getConfig().getInt("easy-rounds", 3);
        if (round <= easy)     return EASY;
        if (round <= easy + 5) return MEDIUM;
        return HARD;
    }
}
