/*
 * Plays solo challenges from their start to their end through a TestServer. Each test joins
 * players, types commands and moves the clock with wait lines. It then matches the printed text,
 * the boss bar and the player's state. Targets are read from the boss bar title, so a test can
 * give, visit or kill exactly what the round asks for, and something else to show that it does not
 * count. Timing tests set countdown-seconds to 30, so colour changes and time-outs fall at known
 * points.
 */
package de.talrevia;

import static de.talrevia.TestServer.assertHas;
import static de.talrevia.TestServer.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.talrevia.mode.Challenge;
import de.talrevia.pool.AdvancementPool;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.advancement.Advancement;
import org.bukkit.boss.BarColor;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 3 to 11: a solo challenge from its start through wins, time-outs, restart and stop. */
class SoloChallengeTest {

    @TempDir File dir;

    @Test
    @SuppressWarnings("unchecked")
    void startsThroughEachFormAndRefusesOthers() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex", "join Bob");
        // Besides its own name, a mode is started by other words such as mobs and advance, and
        // /start find starts a round too.
        assertHas(s.run("Alex /fod item"), "Round 1 (Item) started!");
        assertHas(s.run("Alex /start find mobs"), "Round 1 (Mob) started!");
        assertHas(s.run("Alex /fod advance"), "Round 1 (Achievement) started!");
        assertHas(s.run("Alex /fod nothing"), "Unknown mode: nothing", "TalreVia — Modes:", "Biome — Travel to", "/fodstop");
        // A line without a player name runs as the console, which the command refuses.
        assertHas(s.run("/fod item"), "[console] [TalreVia] Only players can use this command.");

        // An administrator takes the use permission away from players who are not operators.
        ((Map<String, Object>) s.plugin.getDescription().getPermissions().get("talrevia.use")).put("default", "op");
        // Server.hasPermission reads the default from plugin.yml at each check, so the change
        // above takes effect at once. With op as the default, Bob, who is not an operator, is
        // refused.
        String out = s.run("Bob /fod item");
        assertHas(out, "You don't have permission to use TalreVia.");
        assertLacks(out, "Round 1");
    }

    @Test
    void itemRoundIsWonByHavingTheTarget() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex", "Alex /fod block");
        String target = s.target("Alex");
        // DIRT is given unless DIRT is the target, in which case STICK is given, so the item given
        // always differs from the target and must not count.
        assertLacks(s.run("Alex give " + (target.equals("DIRT") ? "STICK" : "DIRT"), "wait 1"), "Found");
        // The win shows after a one-second wait, and its message carries the new total.
        assertHas(s.run("Alex give " + target, "wait 1"), "Round 1 complete.", "Total wins: 1");
    }

    @Test
    void biomeRoundIsWonInTheTargetBiome() throws Exception {
        TestServer s = new TestServer(dir);
        // Alex is moved to THE_END before the start; the win comes only from then going to the
        // biome named in the bar.
        s.run("join Alex", "Alex goto THE_END", "Alex /fod biome");
        assertHas(s.run("Alex goto " + s.target("Alex"), "wait 1"), "Round 1 complete.");
    }

    @Test
    void mobRoundCountsOnlyTheTargetType() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex", "Alex /fod mob");
        String target = s.target("Alex");
        // The first EntityType constant whose name is not the target gives a kill that must not
        // count.
        String other  = Arrays.stream(EntityType.values()).map(Enum::name).filter(n -> !n.equals(target)).findFirst().get();
        assertLacks(s.run("Alex kill " + other, "wait 1"), "Found");
        assertHas(s.run("Alex kill " + target, "wait 1"), "Round 1 complete.");
    }

    @Test
    void achievementRoundCountsOnlyWhatIsDoneAfterItsStart() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex", "join Bob");
        // Alex has every advancement the server knows.
        for (Iterator<Advancement> it = Bukkit.advancementIterator(); it.hasNext(); ) {
            s.run("Alex award " + it.next().getKey());
        }
        // Both start while Alex already holds every advancement, so anything done before the start
        // must be ignored.
        s.run("Alex /fod achievement", "Bob /fod achievement");
        // Two seconds pass without a find, although Alex holds the target.
        assertLacks(s.run("wait 2"), "Found");

        // Bob completes them all only now, the target among them.
        for (Iterator<Advancement> it = Bukkit.advancementIterator(); it.hasNext(); ) {
            s.run("Bob award " + it.next().getKey());
        }
        String out = s.run("wait 1");
        // Bob's awards come after his start, so his find counts while Alex's earlier ones still do
        // not.
        assertHas(out, "[Bob] [TalreVia] ✔ Found");
        assertLacks(out, "[Alex] [TalreVia] ✔ Found");
    }

    @Test
    void everyAdvancementDrawnIsOneTheServerKnows() throws Exception {
        // The server must exist before drawing, since Bukkit's static calls go to the last server
        // created.
        new TestServer(dir);
        // Rounds 1, 4 and 9 are EASY, MEDIUM and HARD; 500 draws each reach every entry of their pools.
        for (int round : new int[] {1, 4, 9}) {
            for (int i = 0; i < 500; i++) {
                Challenge challenge = AdvancementPool.next(round);
                // Server.getAdvancement gives null for any key not listed in advancements.txt, so
                // a null here means the pool drew an unknown key.
                assertNotNull(challenge.getTargetAdvancement(), challenge.getDisplayName());
            }
        }
    }

    @Test
    void winsGoOnToTheNextRoundUnderAColouredCountdown() throws Exception {
        TestServer s = new TestServer(dir, "countdown-seconds: 30");
        s.run("join Alex", "Alex /fod item");
        // A fresh round starts with a green bar.
        assertEquals(BarColor.GREEN, s.bar("Alex").getColor());
        s.run("wait 12");                                   // 18 of 30 s left: exactly 0.6 is no longer green
        assertEquals(BarColor.YELLOW, s.bar("Alex").getColor());
        s.run("wait 9");                                    // 9 of 30 s: 0.3 is red
        assertEquals(BarColor.RED, s.bar("Alex").getColor());

        assertHas(s.run("Alex give " + s.target("Alex"), "wait 1"), "Round 1 complete.", "Total wins: 1");
        // getWins agrees with the printed total.
        assertEquals(1, s.plugin.getScoreManager().getWins(s.player("Alex").getUniqueId()));
        // Counted from the end of the win's wait, round 2 has not begun after 1.5 seconds.
        assertLacks(s.run("wait 1.5"), "Round 2");
        // It has begun by 3 seconds, and its message shows the score carried over.
        assertHas(s.run("wait 1.5"), "Round 2 (Item) started!", "Score: 1 wins");
        // The new round's bar is green again.
        assertEquals(BarColor.GREEN, s.bar("Alex").getColor());
    }

    @Test
    void timeOutKillsAndMakesASpectatorOrGoesOnInInfinity() throws Exception {
        TestServer s = new TestServer(dir, "countdown-seconds: 30");
        s.run("join Alex", "Alex /fod item");
        // 30.1 seconds passes the 30-second limit, so the player is killed and told the target and
        // the restart command.
        assertHas(s.run("wait 30.1"), "Time's up! You needed:", "/fod restart", "[Alex] died");
        assertHas(s.run("Alex respawn", "wait 1"), "You failed! Type /fod restart to try again.");
        // With the bundled config's spectator-on-fail setting, the respawned player becomes a
        // spectator.
        assertEquals(GameMode.SPECTATOR, s.player("Alex").getGameMode());

        // The live config is changed, and it applies to Bob, who starts after the change and stays
        // in survival after the same time-out.
        s.plugin.getConfig().set("spectator-on-fail", false);
        s.run("join Bob", "Bob /fod item", "wait 31", "Bob respawn", "wait 1");
        assertEquals(GameMode.SURVIVAL, s.player("Bob").getGameMode());

        // In infinity mode a time-out neither kills nor gives a point, and the next round begins
        // within 3 seconds.
        s.plugin.getConfig().set("infinity-mode", true);
        s.run("join Cleo", "Cleo /fod item");
        String out = s.run("wait 30.1");
        assertHas(out, "Infinity: Time's up! No point for:");
        assertLacks(out, "[Cleo] died");
        assertHas(s.run("wait 3"), "[Cleo] [TalreVia] Round 2 (Item) started!");
        assertEquals(0, s.plugin.getScoreManager().getWins(s.player("Cleo").getUniqueId()));
    }

    @Test
    void restartAfterAFailOrDuringAChallengeElseNothing() throws Exception {
        TestServer s = new TestServer(dir, "countdown-seconds: 30");
        s.run("join Alex");
        // Without a session or a fail, restart has nothing to act on.
        assertHas(s.run("Alex /fod restart"), "You don't have an active or failed challenge.");
        s.run("Alex /fod item");
        assertHas(s.run("Alex /fod restart"), "Your active challenge was stopped.");
        // During a challenge, restart stops it and removes the session.
        assertFalse(s.plugin.getGameManager().hasSession(s.player("Alex").getUniqueId()));

        // wait 31 times the round out, and after respawn Alex is a failed player.
        s.run("Alex /fod item", "wait 31", "Alex respawn", "wait 1");
        // A restart after a fail gives back survival mode, full health and food, and removes the
        // bar.
        assertHas(s.run("Alex /fod restart"), "You are back in Survival mode!", "Start a new challenge:", "/fod biome");
        assertEquals(GameMode.SURVIVAL, s.player("Alex").getGameMode());
        assertEquals(20.0, s.player("Alex").getHealth());
        assertEquals(20, s.player("Alex").getFoodLevel());
        assertNull(s.bar("Alex"));
        // The fail is used up, so a second restart finds nothing.
        assertHas(s.run("Alex /fod restart"), "You don't have an active or failed challenge.");
    }

    @Test
    void stopEndsTheRunningChallengeByCommandOrButton() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex");
        // Without a session, stop only answers with a message.
        assertHas(s.run("Alex /fodstop"), "You don't have an active TalreVia session.");
        s.run("Alex /fod item");
        assertHas(s.run("Alex /fodstop"), "Your challenge has been stopped.");
        assertNull(s.bar("Alex"));
        // After the stop, giving DIRT and waiting 5 seconds brings neither a find nor a new round.
        assertLacks(s.run("Alex give DIRT", "wait 5"), "Found", "Round");

        s.run("Alex /fod mob", "Alex /fod");
        // Slot 25 of the menu opened during a mob round is the stop button.
        assertHas(s.run("Alex click 25"), "Your challenge has been stopped.");
        assertFalse(s.plugin.getGameManager().hasSession(s.player("Alex").getUniqueId()));
    }
}
