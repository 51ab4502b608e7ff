/*
 * Runs the world reset on a TestServer: an operator's confirmed reset kicks everyone, deletes the
 * three world folders, keeps scores.yml and stops the server, while missing permission, a confirm
 * with nothing pending or an expired window leave world and server untouched.
 */
package de.talrevia;

import static de.talrevia.TestServer.assertHas;
import static de.talrevia.TestServer.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 15: the world reset. */
class ResetWorldTest {

    @TempDir File dir;

    @Test
    void aConfirmedResetDeletesTheWorldsKeepsTheScoresAndStops() throws Exception {
        TestServer s = new TestServer(dir);
        // Alex wins one solo item round first, so scores.yml holds a win that must survive the
        // reset.
        s.run("join Alex", "join Bob op", "Alex /fod item");
        s.run("Alex give " + s.target("Alex"), "wait 1", "Alex /fodstop");
        UUID alex = s.player("Alex").getUniqueId();

        assertHas(s.run("Bob /fodresetworld"), "WORLD RESET", "TalreVia scores are kept!", "/fod resetworld confirm");
        // The titles count down over five seconds and the reset follows at the fifth, so wait 6
        // reaches the kicks.
        String out = s.run("Bob /fod resetworld confirm", "wait 6");
        assertHas(out, "[Alex] title: ⚠ WORLD RESET in 5 seconds! ⚠", "[Alex] title: ⚠ WORLD RESET in 1 seconds! ⚠",
                "[Alex] kicked: World Reset", "[Bob] kicked: World Reset");
        for (String world : new String[] {"world", "world_nether", "world_the_end"}) {
            assertFalse(new File(dir, world).exists(), world);
        }
        assertTrue(new File(dir, "plugins/TalreVia/scores.yml").exists());
        assertFalse(s.running());

        s.stop();
        // A fresh start generates world/level.dat again and reads Alex's one win from the kept
        // file.
        s.start();
        assertTrue(new File(dir, "world/level.dat").exists());
        assertEquals(1, s.plugin.getScoreManager().getWins(alex));
    }

    @Test
    void resetIsRefusedWithoutPermissionOrPendingConfirmationAndExpiresAfter30s() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex", "join Bob op");
        assertHas(s.run("Alex /fodresetworld"), "No permission.");
        assertLacks(s.run("Alex /fod resetworld"), "WORLD RESET");
        assertHas(s.run("Bob /fod resetworld confirm"), "No pending confirmation.");

        s.run("Bob /fodresetworld");
        // Nothing expires at 29.9 seconds, the notice arrives by 30.1, and a later confirm finds
        // nothing pending.
        assertLacks(s.run("wait 29.9"), "expired");
        assertHas(s.run("wait 0.2"), "[Bob] [TalreVia] World reset confirmation expired.");
        assertHas(s.run("Bob /fodresetworld confirm", "wait 6"), "No pending confirmation.");
        assertTrue(new File(dir, "world").exists());
        assertTrue(s.running());
    }
}
