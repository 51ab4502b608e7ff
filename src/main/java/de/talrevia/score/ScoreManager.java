package de.talrevia.score;

import de.talrevia.TalreVia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps wins per player in plugins/TalreVia/scores.yml. The file lies in the plugin folder, not in
 * a world folder, so scores survive both a restart and a world reset.
 *
 * Layout: one top-level key per player UUID, each holding name, wins and multiplayer-wins. "wins"
 * is the total and already includes the multiplayer wins, so solo wins are wins minus
 * multiplayer-wins.
 */
public class ScoreManager {

    private final TalreVia          plugin;
    private final File              file;
    /**
     * The loaded file is the only store. Wins are read from and written to it directly and reach
     * the disk only on save().
     */
    private final YamlConfiguration data;

    public ScoreManager(TalreVia plugin) {
        this.plugin = plugin;
        this.file   = new File(plugin.getDataFolder(), "scores.yml");
        // A missing file loads as empty, so the first start begins without scores.
        this.data   = YamlConfiguration.loadConfiguration(file);
    }

    // ── Lesen ─────────────────────────────────────────────────────────────────

    /** Total wins, multiplayer wins included; 0 for a player without scores. */
    public int getWins(UUID id)            { return data.getInt(id + ".wins", 0); }
    public int getMultiplayerWins(UUID id) { return data.getInt(id + ".multiplayer-wins", 0); }

    /**
     * Most wins first, at most limit entries. Ties keep the order of the file.
     */
    public List<ScoreEntry> getTopPlayers(int limit) {
        List<ScoreEntry> all = new ArrayList<>();
        for (String key : data.getKeys(false)) {
            UUID id = UUID.fromString(key);
            // A player who was never seen online while winning has no name, so the UUID stands in.
            all.add(new ScoreEntry(id, data.getString(key + ".name", key),
                    getWins(id), getMultiplayerWins(id)));
        }
        all.sort(Comparator.comparingInt(ScoreEntry::getWins).reversed());
        return all.size() > limit ? all.subList(0, limit) : all;
    }

    // ── Schreiben ─────────────────────────────────────────────────────────────

    public void addWin(UUID id) {
        data.set(id + ".wins", getWins(id) + 1);
        rememberName(id);
    }

    /**
     * Counts only the multiplayer share. Callers call addWin as well, so the total holds the win
     * too.
     */
    public void addMultiplayerWin(UUID id) {
        data.set(id + ".multiplayer-wins", getMultiplayerWins(id) + 1);
        rememberName(id);
    }

    /**
     * Stores the current name; an offline player keeps the name stored before.
     */
    private void rememberName(UUID id) {
        Player p = Bukkit.getPlayer(id);
        if (p != null) data.set(id + ".name", p.getName());
    }

    public void save() {
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save scores.yml: " + e.getMessage());
        }
    }

    // ── Eintrag ───────────────────────────────────────────────────────────────

    /**
     * A read-only copy of one player's scores, built fresh by getTopPlayers.
     */
    public static class ScoreEntry {
        private final UUID   uuid;
        private final String playerName;
        private final int    wins;
        private final int    multiplayerWins;

        public ScoreEntry(UUID uuid, String playerName, int wins, int multiplayerWins) {
            this.uuid            = uuid;
            this.playerName      = playerName;
            this.wins            = wins;
            this.multiplayerWins = multiplayerWins;
        }

        public UUID   getUuid()            { return uuid; }
        public String getPlayerName()      { return playerName; }
        public int    getWins()            { return wins; }
        public int    getMultiplayerWins() { return multiplayerWins; }
    }
}
