/*
 * Checks the rules beneath the game: how a round maps to a tier as easy-rounds changes, which mode
 * arguments parse, how constant names become display names, and how Lang fills numbered
 * placeholders.
 */
package de.talrevia;

import static de.talrevia.pool.Tier.EASY;
import static de.talrevia.pool.Tier.HARD;
import static de.talrevia.pool.Tier.MEDIUM;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.talrevia.lang.Lang;
import de.talrevia.mode.Challenge;
import de.talrevia.mode.GameMode;
import de.talrevia.pool.Tier;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on: tiers, mode names, target names and text placeholders. */
class RulesTest {

    @TempDir File dir;

    @Test
    void tierFollowsEasyRoundsWithAFiveRoundMediumBand() throws Exception {
        TestServer s = new TestServer(dir);
        // With the default 3 easy rounds, rounds 0 to 3 are EASY, 4 to 8 MEDIUM and round 9 HARD.
        assertEquals(EASY, Tier.forRound(0));
        assertEquals(EASY, Tier.forRound(3));
        assertEquals(MEDIUM, Tier.forRound(4));
        assertEquals(MEDIUM, Tier.forRound(8));
        assertEquals(HARD, Tier.forRound(9));

        // Three clicks on slot 14 lower easy rounds from 3 to 0, so round 1 is MEDIUM and round 6
        // HARD; with 10 set directly, MEDIUM spans 11 to 15.
        s.run("join Alex", "Alex /fod", "Alex click 23", "Alex click 14", "Alex click 14", "Alex click 14");
        assertEquals(MEDIUM, Tier.forRound(1));
        assertEquals(HARD, Tier.forRound(6));
        s.plugin.getConfig().set("easy-rounds", 10);
        assertEquals(EASY, Tier.forRound(10));
        assertEquals(MEDIUM, Tier.forRound(15));
        assertEquals(HARD, Tier.forRound(16));
    }

    @Test
    void modeArgumentsTakeTheirAliasesInAnyCase() {
        for (String arg : new String[] {"item", "Items", "block", "BLOCKS"}) assertEquals(GameMode.ITEM, GameMode.fromArg(arg));
        for (String arg : new String[] {"biome", "biomes"}) assertEquals(GameMode.BIOME, GameMode.fromArg(arg));
        for (String arg : new String[] {"mob", "Mobs"}) assertEquals(GameMode.MOB, GameMode.fromArg(arg));
        for (String arg : new String[] {"achievement", "achievements", "adv", "advance"}) {
            assertEquals(GameMode.ACHIEVEMENT, GameMode.fromArg(arg));
        }
        assertNull(GameMode.fromArg("nothing"));
        // Empty and null arguments give null like an unknown word, without throwing.
        assertNull(GameMode.fromArg(""));
        assertNull(GameMode.fromArg(null));
    }

    @Test
    void targetNamesAreMadeFromConstantNames() {
        assertEquals("Diamond Sword", Challenge.prettify("DIAMOND_SWORD"));
        // A double underscore still yields one space, and null yields ???.
        assertEquals("A B", Challenge.prettify("A__B"));
        assertEquals("???", Challenge.prettify(null));
    }

    @Test
    void placeholdersAreFilledInOrder() throws Exception {
        new TestServer(dir);
        assertEquals("Bob found Dirt first!", Lang.format("mp.win.other.msg", "Bob", "Dirt"));
        // Arguments fill {0}, {1} in order; a placeholder without an argument stays as written, &
        // codes stay untranslated, and an unknown key returns itself.
        assertEquals("&a✔ Found &rDirt&a! Round {1} complete.", Lang.format("win.msg", "Dirt"));
        assertEquals("no.such.key", Lang.format("no.such.key", 1));
    }
}
