/*
 * Checks enable and stop, the German texts and tab completion through a TestServer. Where the
 * output alone cannot show the effect, it reads config.yml and scores.yml back from the temporary
 * folder.
 */
package de.talrevia;

import static de.talrevia.TestServer.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.talrevia.lang.Lang;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 17 and 18: start and stop, the language and tab completion. */
class ServerTest {

    @TempDir File dir;

    @Test
    void enableWritesTheConfigAndStopClosesMenusEndsGamesAndSavesScores() throws Exception {
        TestServer s = new TestServer(dir);
        assertHas(s.all(), "[INFO] [TalreVia] TalreVia v1.0.0 enabled! Lang: EN");
        // The default of -1 makes a missing key fail the check rather than read as 0.
        assertEquals(300, YamlConfiguration.loadConfiguration(new File(dir, "plugins/TalreVia/config.yml")).getInt("countdown-seconds", -1));
        for (String cmd : new String[] {"start", "fod", "fodstop", "fodstats", "fodresetworld"}) {
            // A command without an executor would only get the unknown command reply from
            // Server.dispatchCommand.
            assertNotNull(s.plugin.getCommand(cmd).getExecutor(), cmd);
        }

        s.run("join Alex", "join Bob", "Alex /fod", "Bob /fod item");
        // Bob wins a round while Alex only has the menu open, so the stop must close the menu,
        // drop Bob's bar and save his win.
        s.run("Bob give " + s.target("Bob"), "wait 1");
        s.stop();
        assertHas(s.all(), "[Alex] menu closed");
        assertNull(s.bar("Bob"));
        YamlConfiguration scores = YamlConfiguration.loadConfiguration(new File(dir, "plugins/TalreVia/scores.yml"));
        // Scores are stored under the player's UUID with a wins field.
        assertEquals(1, scores.getInt(s.player("Bob").getUniqueId() + ".wins", 0));
    }

    @Test
    void germanTextsFallBackToTheKey() throws Exception {
        // The setting replaces the language line of the bundled config.yml before the first start.
        TestServer s = new TestServer(dir, "language: de");
        assertHas(s.all(), "Lang: DE");
        assertHas(s.run("join Alex", "Alex /fod nichts"), "Unbekannter Modus: nichts", "TalreVia — Modi:", "Biom — Reise zum geforderten Biom");
        assertHas(s.run("Alex /fod"), "21 NETHER_STAR: Statistiken", "23 COMPARATOR: Einstellungen");
        // Lang.get returns a key that has no text unchanged.
        assertEquals("no.such.key", Lang.get("no.such.key"));
    }

    @Test
    void tabCompletesStartAndFodByWhatIsTyped() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex");
        assertHas(s.run("Alex tab /fod"), "tab: item, biome, mob, achievement, restart, resetworld");
        // Matching ignores case: RE picks both entries that begin with re.
        assertHas(s.run("Alex tab /fod RE"), "tab: restart, resetworld");
        assertHas(s.run("Alex tab /fod resetworld c"), "tab: confirm");
        assertHas(s.run("Alex tab /start"), "tab: find");
        assertHas(s.run("Alex tab /start find a"), "tab: achievement");
        // An empty list prints nothing after the prefix, so a mode followed by more text gets no
        // suggestions.
        assertHas(s.run("Alex tab /fod item x"), "tab: \n");
    }
}
