/*
 * Drives a TestServer through scripted chat lines to check the main and settings menus: which slot
 * shows which icon, that clicks and drags never move items, that modes lock while a challenge
 * runs, and that settings are clamped and written to config.yml at once. Each test gets a fresh
 * temporary folder as the server directory.
 */
package de.talrevia;

import static de.talrevia.TestServer.assertHas;
import static de.talrevia.TestServer.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2 and 13: the main menu and the settings menu. */
class MenuTest {

    @TempDir File dir;

    @Test
    void mainMenuStartsModesLocksThemWhileRunningAndNeverMovesItems() throws Exception {
        TestServer s = new TestServer(dir);
        s.run("join Alex", "Alex give DIRT");
        assertHas(s.run("Alex /start"), "[Alex] menu: TalreVia", "10 DIAMOND: Item", "12 GRASS_BLOCK: Biome",
                "14 ZOMBIE_HEAD: Mob", "16 NETHER_STAR: Achievement", "19 GRAY_DYE: Multiplayer: OFF",
                "21 NETHER_STAR: Statistics", "23 COMPARATOR: Settings", "25 LIGHT_GRAY_DYE: No active challenge");

        // Clicking slot 3 and dragging onto slot 10 must neither take nor place anything, so the
        // menu still holds DIAMOND and Alex keeps the DIRT he was given.
        assertLacks(s.run("Alex click 3", "Alex drag 10"), "took", "placed");
        assertEquals(Material.DIAMOND, s.player("Alex").getOpenInventory().getTopInventory().getItem(10).getType());
        assertEquals(Material.DIRT, s.player("Alex").getInventory().getItem(0).getType());

        assertHas(s.run("Alex click 10"), "menu closed", "Round 1 (Item) started!");
        assertHas(s.run("Alex /fod"), "10 RED_DYE: Item — Challenge running", "16 RED_DYE: Achievement — Challenge running",
                "19 RED_DYE: Multiplayer locked", "25 BARRIER: Stop Challenge");
        // While a round runs, a mode, the multiplayer toggle or the item slot only plays the
        // refusal sound; no round starts and multiplayer stays off.
        String out = s.run("Alex click 12", "Alex click 19", "Alex click 10");
        assertHas(out, "sound: ENTITY_VILLAGER_NO");
        assertLacks(out, "started!", "Multiplayer ON", "took");
    }

    @Test
    void settingsAreClampedSavedAtOnceAndUsedFromTheNextRound() throws Exception {
        TestServer s = new TestServer(dir);
        File config = new File(dir, "plugins/TalreVia/config.yml");
        s.run("join Alex", "Alex /fod");
        assertHas(s.run("Alex click 23"), "menu: TalreVia » Settings", "11 CLOCK: Time: 5 min", "15 GRASS_BLOCK: Easy Rounds: 3",
                "19 GRAY_DYE: Infinity Mode: OFF", "21 LIME_DYE: Spectator on Fail: ON", "25 ARROW: ◄ Back");

        // 120 clicks on slot 12 stop at the top of 3600 seconds; 120 on slot 10 then stop at the
        // floor of 30.
        for (int i = 0; i < 120; i++) s.run("Alex click 12");
        assertEquals(3600, YamlConfiguration.loadConfiguration(config).getInt("countdown-seconds", -1));
        for (int i = 0; i < 120; i++) s.run("Alex click 10");
        assertHas(s.run("Alex click 10"), "Time: 30s");
        assertEquals(30, YamlConfiguration.loadConfiguration(config).getInt("countdown-seconds", -1));

        // From 3, four clicks down stop at 0 and eleven up stop at 10, so both ends of easy rounds
        // are clamped.
        for (int i = 0; i < 4; i++) s.run("Alex click 14");
        assertEquals(0, YamlConfiguration.loadConfiguration(config).getInt("easy-rounds", -1));
        for (int i = 0; i < 11; i++) s.run("Alex click 16");
        assertEquals(10, YamlConfiguration.loadConfiguration(config).getInt("easy-rounds", -1));

        assertHas(s.run("Alex click 19"), "Infinity mode: ON", "no death, no point");
        assertHas(s.run("Alex click 21"), "Spectator on fail: OFF");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
        assertTrue(saved.getBoolean("infinity-mode", false));
        assertEquals(false, saved.getBoolean("spectator-on-fail", true));

        assertHas(s.run("Alex click 25"), "menu: TalreVia");
        // The new round reads the 30-second setting, so the boss bar shows 00:30.
        s.run("Alex click 10");
        assertHas(s.bar("Alex").getTitle(), "00:30");
    }
}
