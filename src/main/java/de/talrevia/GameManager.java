/*
 * Tracks which player is in a solo session or a shared multiplayer game, and routes Bukkit quit,
 * respawn and kill events to them. A player maps to at most one solo session in soloSessions,
 * while every participant of a multiplayer game maps to the same game object in mpGames, and that
 * game is listed once in activeMpGames. Both start methods first call stopSession, so stopSession
 * is the single teardown path, and stopping one participant ends that game for all of them. Failed
 * players stay in failedPlayers until restartPlayer or a new start clears them.
 */
package de.talrevia;

import de.talrevia.lang.Lang;
import de.talrevia.multiplayer.MultiplayerGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class GameManager implements Listener {

    private final TalreVia plugin;

    // Solo-Sessions: spielerUUID -> Session
    private final Map<UUID, PlayerSession> soloSessions = new HashMap<>();
    // MP-Spiele: spieler-UUID -> Game (mehrere Spiele möglich)
    private final Map<UUID, MultiplayerGame> mpGames = new HashMap<>();
    // Liste aller aktiven MP-Spiele
    private final List<MultiplayerGame> activeMpGames = new ArrayList<>();

    /**
     * Players waiting to be switched to spectator; each entry is consumed by their next respawn,
     * or dropped on quit or restart.
     */
    private final Set<UUID> pendingSpectator = new HashSet<>();
    /**
     * Filled only by markForSpectator, so a player who failed while spectator-on-fail was off is
     * not recorded here.
     */
    private final Set<UUID> failedPlayers    = new HashSet<>();

    public GameManager(TalreVia plugin) {
        this.plugin = plugin;
    }

    // ── Events ────────────────────────────────────────────────────────────────

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent e) {
        UUID id = e.getPlayer().getUniqueId();
        // Ends the player's solo session and, if they were a participant, the whole multiplayer
        // game for everyone in it.
        stopSession(id);
        // Stops a later respawn from switching them to spectator; failedPlayers is left unchanged.
        pendingSpectator.remove(id);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onRespawn(PlayerRespawnEvent e) {
        UUID id = e.getPlayer().getUniqueId();
        if (pendingSpectator.remove(id)) {
            // Runs one tick later, after the respawn has been handled, and looks the player up
            // again by UUID because they may have left in the meantime.
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                Player p = plugin.getServer().getPlayer(id);
                if (p != null && p.isOnline()) {
                    p.setGameMode(GameMode.SPECTATOR);
                    p.sendMessage(plugin.prefix() + " " + ChatColor.translateAlternateColorCodes('&', Lang.get("restart.spectator.msg")));
                }
            }, 1L);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDeath(EntityDeathEvent e) {
        // Only deaths with a player killer count; all other deaths are ignored.
        Player killer = e.getEntity().getKiller();
        if (killer == null) return;
        UUID id = killer.getUniqueId();

        // Solo
        PlayerSession solo = soloSessions.get(id);
        // The project's GameMode is written out in full because org.bukkit.GameMode is imported.
        if (solo != null && solo.getMode() == de.talrevia.mode.GameMode.MOB) {
            solo.onMobKilled(e.getEntity());
        }
        // Multiplayer
        MultiplayerGame mp = mpGames.get(id);
        if (mp != null && mp.getMode() == de.talrevia.mode.GameMode.MOB) {
            mp.onParticipantMobKill(killer, e.getEntity());
        }
    }

    // ── Start / Stop ──────────────────────────────────────────────────────────

    public void startSoloSession(Player player, de.talrevia.mode.GameMode mode) {
        // Ends any old solo session (its tasks and boss bar) or multiplayer game first; clearing
        // the failed mark means a player who starts again is no longer treated as failed.
        stopSession(player.getUniqueId());
        failedPlayers.remove(player.getUniqueId());
        PlayerSession session = new PlayerSession(plugin, player, mode, this);
        soloSessions.put(player.getUniqueId(), session);
        session.startNewRound();
    }

    public void startMultiplayerGame(Player host, de.talrevia.mode.GameMode mode) {
        // Alle online Spieler als Teilnehmer
        List<UUID> participants = new ArrayList<>();
        // Every online player, the host included, becomes a participant, and each one's previous
        // session or game is stopped first.
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            stopSession(p.getUniqueId());
            failedPlayers.remove(p.getUniqueId());
            participants.add(p.getUniqueId());
        }
        // This only triggers when the online-player list is empty.
        if (participants.size() < 1) {
            host.sendMessage(plugin.prefix() + " " + ChatColor.RED + "At least 1 player must be online to start a multiplayer game.");
            return;
        }

        MultiplayerGame game = new MultiplayerGame(plugin, this, mode, participants);
        activeMpGames.add(game);
        // Every participant points at the same instance, so a lookup by any of them finds the
        // shared game.
        for (UUID id : participants) mpGames.put(id, game);

        // Broadcast-Nachricht
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            if (participants.contains(p.getUniqueId())) {
                p.sendMessage(plugin.prefix() + " " +
                    ChatColor.AQUA + "[MULTIPLAYER] " + ChatColor.GOLD + host.getName() +
                    ChatColor.WHITE + " started a multiplayer TalreVia game!" +
                    ChatColor.GRAY + " Mode: " + mode.getColor() + mode.getDisplayName());
            }
        }

        // Started only after all mappings exist, so kills during the round already reach the game.
        game.startNewRound();
    }

    public void stopSession(UUID id) {
        // Solo
        PlayerSession solo = soloSessions.remove(id);
        if (solo != null) solo.stop();
        // Multiplayer — Spieler austragen und dessen Spiel stoppen, für alle Teilnehmer
        MultiplayerGame mp = mpGames.remove(id);
        if (mp != null) {
            // Removes the other participants by identity, so the game is stopped once. For
            // example, with participants A, B and C, stopSession(A) removes A, then B and C.
            mpGames.values().removeIf(game -> game == mp);
            activeMpGames.remove(mp);
            mp.stop();
        }
    }

    public void stopAll() {
        // Multiplayer games are stopped through activeMpGames, so each one is stopped once even
        // though mpGames holds it several times.
        soloSessions.values().forEach(PlayerSession::stop);
        soloSessions.clear();
        activeMpGames.forEach(MultiplayerGame::stop);
        activeMpGames.clear();
        mpGames.clear();
    }

    public boolean hasSession(UUID id) {
        return soloSessions.containsKey(id) || mpGames.containsKey(id);
    }

    /**
     * The pending mark is consumed on respawn; the failed mark is kept until restartPlayer or a
     * new start.
     */
    public void markForSpectator(UUID id) { pendingSpectator.add(id); failedPlayers.add(id); }

    public boolean restartPlayer(Player p) {
        UUID id = p.getUniqueId();
        // Returns false only when the player has neither a failed mark nor a session. A solo
        // session that failed stays in soloSessions, so hasSession is still true for it.
        if (!failedPlayers.contains(id) && !hasSession(id)) return false;
        failedPlayers.remove(id);
        pendingSpectator.remove(id);
        // For a multiplayer participant, this ends the game for all participants.
        stopSession(id);
        // Restores survival with 20.0 health, food level 20 and saturation 5.0.
        p.setGameMode(GameMode.SURVIVAL);
        p.setHealth(20.0);
        p.setFoodLevel(20);
        p.setSaturation(5.0f);
        return true;
    }

    public boolean isFailedPlayer(UUID id) { return failedPlayers.contains(id); }
}
