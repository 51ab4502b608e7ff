/*
 * Checks that wins are counted, shown and kept, by feeding input lines to a TestServer and
 * matching what it prints. One test wins a round started with /fod item and one started through
 * menu slots 19 and 10, and expects one solo and one multiplayer win. It then restarts in the same
 * folder. The other test writes scores.yml before the first start, so the ranking comes from that
 * file alone.
 */
package de.talrevia;

import static de.talrevia.TestServer.assertHas;
import static de.talrevia.TestServer.assertLacks;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 12 and 16: wins are counted, shown in the stats and kept over a restart. */
class ScoresTest {

    @TempDir File dir;

    @Test
    void soloAndMultiplayerWinsAreShownAndKeptOverARestart() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex", "join Bob", "Alex /fod item");
        s.run("Alex give " + s.target("Alex"), "wait 1", "Alex /fodstop");
        s.run("Alex /fod", "Alex click 19", "Alex click 10");
        s.run("Alex give " + s.target("Alex"), "wait 1", "Alex /fodstop");

        s.run("Alex /fod");
        // Slot 21 of the open menu holds the stats item, and its lore lines are joined so each
        // expected line can be found.
        assertHas(String.join("\n", s.player("Alex").getOpenInventory().getTopInventory().getItem(21).getItemMeta().getLore()),
                "Total wins:       2", "Solo wins:        1", "Multiplayer wins: 1");
        String[] stats = {"Total wins:       2", "Solo wins:        1", "Multiplayer wins: 1",
                "#1 Alex  2 Wins (Solo: 1 | MP: 1) ◄ YOU"};
        assertHas(s.run("Alex click 21"), stats);

        s.stop();
        // start builds a new host on the same folder, so the counts read afterwards can only come
        // from saved scores.
        s.start();
        assertHas(s.run("join Alex", "Alex /fodstats"), stats);
    }

    @Test
    void topTenListsTheMostWinsFirstAndNoMore() throws Exception {
        StringBuilder yml = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // Player i gets i wins, one of them multiplayer, and solo shows as the difference: 12
            // and 1 give Solo: 11. Two-digit names keep Player-01 from matching inside Player-10
            // or Player-11.
            yml.append(UUID.nameUUIDFromBytes(("p" + i).getBytes())).append(":\n  name: Player-")
               .append(String.format("%02d", i)).append("\n  wins: ").append(i).append("\n  multiplayer-wins: 1\n");
        }
        File scores = new File(dir, "plugins/TalreVia/scores.yml");
        scores.getParentFile().mkdirs();
        Files.writeString(scores.toPath(), yml);

        TestServer s = new TestServer(dir);
        String out = s.run("join Alex", "Alex /fodstats");
        // Ten of the twelve rows are listed, down to Player-03. Alex has no entry, so his own
        // total is 0 and no row says YOU.
        assertHas(out, "Total wins:       0", "#1 Player-12  12 Wins (Solo: 11 | MP: 1)", "#2 Player-11", "#10 Player-03  3 Wins");
        assertLacks(out, "Player-02", "Player-01", "YOU");
    }
}
