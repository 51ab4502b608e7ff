/*
 * Checks multiplayer games with two players on a TestServer: a helper turns multiplayer on in
 * Alex's menu and starts an item round both players see. The tests cover the shared target and its
 * scoring, the time-out with and without infinity mode, and how stopping or quitting ends the game
 * for both.
 */
package de.talrevia;

import static de.talrevia.TestServer.assertHas;
import static de.talrevia.TestServer.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.UUID;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 14 and 19: one game for every online player, and leaving ends a game. */
class MultiplayerTest {

    @TempDir File dir;

    private static TestServer startGame(TestServer s) {
        s.run("join Alex", "join Bob", "Alex /fod", "Alex click 19");
        assertHas(s.run("Alex click 10"), "[Bob] [TalreVia] [MULTIPLAYER] Alex started a multiplayer TalreVia game!",
                "[Alex] title: [MP] Round 1", "[Bob] title: [MP] Round 1");
        return s;
    }

    @Test
    void theFirstToMeetTheSharedTargetWinsForEveryone() throws Exception {
        TestServer s = startGame(new TestServer(dir));
        assertEquals(s.target("Alex"), s.target("Bob"));
        // Bob holds the shared target and wins after one second; only Bob's total and multiplayer
        // counts rise to 1.
        assertHas(s.run("Bob give " + s.target("Bob"), "wait 1"), "[Bob] title: You Win!", "[Alex] title: Bob wins!", "Bob found");
        UUID bob = s.player("Bob").getUniqueId();
        assertEquals(1, s.plugin.getScoreManager().getWins(bob));
        assertEquals(1, s.plugin.getScoreManager().getMultiplayerWins(bob));
        assertEquals(0, s.plugin.getScoreManager().getWins(s.player("Alex").getUniqueId()));

        // Three seconds on, the scoreboard shows Bob's one win as multiplayer, none solo; four
        // more bring round 2.
        assertHas(s.run("wait 3"), "[Alex] ━━━━━━━━ Scoreboard", "#1 Bob  1 Wins (Solo: 0 | MP: 1)");
        assertHas(s.run("wait 4"), "[Alex] [TalreVia] [MULTIPLAYER] Round 2", "[Bob] [TalreVia] [MULTIPLAYER] Round 2");
    }

    @Test
    void timeOutKillsEveryoneOrGoesOnInInfinity() throws Exception {
        // With a 30-second round, waiting 30.1 seconds passes the time-out; both die and come back
        // as spectators.
        TestServer s = startGame(new TestServer(dir, "countdown-seconds: 30"));
        assertHas(s.run("wait 30.1"), "Nobody found", "[Alex] died", "[Bob] died");
        s.run("Alex respawn", "Bob respawn", "wait 1");
        assertEquals(GameMode.SPECTATOR, s.player("Alex").getGameMode());
        assertEquals(GameMode.SPECTATOR, s.player("Bob").getGameMode());

        // Set in the config, infinity mode turns the next time-out into a message without deaths,
        // and round 2 still follows.
        s.plugin.getConfig().set("infinity-mode", true);
        s.run("Alex /fod restart", "Bob /fod restart", "Alex /fod", "Alex click 10");
        String out = s.run("wait 30.1");
        assertHas(out, "Infinity: Nobody found");
        assertLacks(out, "died");
        assertHas(s.run("wait 7"), "[Bob] [TalreVia] [MULTIPLAYER] Round 2");
    }

    @Test
    void leavingOrStoppingEndsTheGameForEveryone() throws Exception {
        TestServer s = startGame(new TestServer(dir));
        s.run("Bob give " + s.target("Bob"), "wait 1");
        // Stopping between rounds ends Bob's session too, so no round 2 comes.
        assertHas(s.run("Alex /fodstop"), "Your challenge has been stopped.");
        assertLacks(s.run("wait 8"), "Round 2");
        assertFalse(s.plugin.getGameManager().hasSession(s.player("Bob").getUniqueId()));

        s.run("Alex /fod", "Alex click 10", "Bob quit");
        assertNull(s.bar("Alex"));
        assertFalse(s.plugin.getGameManager().hasSession(s.player("Alex").getUniqueId()));

        UUID alex = s.player("Alex").getUniqueId();
        // Alex toggles multiplayer, starts a solo mob round and quits; his session is gone, and
        // after rejoining /fodstop finds none.
        s.run("Alex /fod", "Alex click 19", "Alex /fod mob", "Alex quit");
        assertFalse(s.plugin.getGameManager().hasSession(alex));
        assertHas(s.run("join Alex", "Alex /fodstop"), "You don't have an active TalreVia session.");
    }
}
