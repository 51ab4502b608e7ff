/*
 * Runs a shared round-based search for a fixed set of player IDs. startNewRound draws one
 * Challenge from the mode's pool and gives every online participant a boss bar and a start
 * message. It then starts a countdown task once per second and a scan task every few ticks. The
 * first participant the scan finds meeting the condition ends the round through onPlayerWin, while
 * the countdown reaching zero calls onAllFail. A win, or a fail with infinity-mode enabled, shows
 * the scoreboard after 60 ticks and schedules the next round 80 ticks later, so rounds keep
 * chaining until stop() sets the stopped flag.
 */
package de.talrevia.multiplayer;

import de.talrevia.TalreVia;
import de.talrevia.GameManager;
import de.talrevia.lang.Lang;
import de.talrevia.mode.Challenge;
import de.talrevia.mode.GameMode;
import de.talrevia.pool.AdvancementPool;
import de.talrevia.pool.BiomePool;
import de.talrevia.pool.ItemPool;
import de.talrevia.pool.MobPool;
import de.talrevia.score.ScoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Verwaltet ein einzelnes Multiplayer-Spiel für mehrere Spieler.
 *
 * Spielablauf:
 * 1. Alle Teilnehmer bekommen dieselbe Challenge gestellt.
 * 2. Die Runde gilt als gewonnen, sobald ein Spieler die Bedingung erfüllt.
 * 3. Läuft die Zeit ab, sterben alle + Spectator (Standard) oder es startet eine neue Runde (Infinity-Modus).
 * 4. Jeder Teilnehmer hat ein eigenes BossBar-Widget.
 * 5. Nach dem Ende wird die Scoreboard-Tabelle angezeigt.
 */
public class MultiplayerGame {

    /**
     * Fallback when the config has no "countdown-seconds". It is read at construction, at every
     * round start and in updateBossBar for the progress ratio.
     */
    private static final int DEFAULT_SECONDS = 300;
    /**
     * Scan period in ticks. At 20 ticks per second this checks each participant five times a
     * second.
     */
    private static final long SCAN_TICKS = 4L;

    private final TalreVia plugin;
    private final GameManager gameManager;
    private final GameMode mode;
    /**
     * Participants who are offline at a round start are removed and never re-added, so this list
     * only shrinks.
     */
    private final List<UUID> participants;

    // Pro Spieler eigene BossBar
    private final Map<UUID, BossBar> bossBars = new HashMap<>();

    // Snapshot für Advancement-Modus
    private final Map<UUID, Set<String>> advSnapshots = new HashMap<>();

    // Mob-Tracking (pro Spieler)
    private final Set<UUID> mobKilledPlayers = new HashSet<>();

    /**
     * Null until the first startNewRound. Methods that read it run only after a round has started,
     * or are guarded by active.
     */
    private Challenge challenge;
    /**
     * Incremented before the pool draw, so the first round passes 1 to the pool.
     */
    private int round = 0;
    private int secondsLeft;
    /**
     * True only between a round start and a win, fail or stop. Both repeating tasks cancel
     * themselves when they see it false.
     */
    private boolean active = false;
    private boolean roundWon = false;
    /**
     * Set by stop(), so a next round that was already scheduled does not start.
     */
    private boolean stopped = false;

    /**
     * Kept so cancelTasks can end both timers before a new round creates replacements.
     */
    private BukkitTask clockTask;
    private BukkitTask scanTask;

    // ─── Konstruktor ────────────────────────────────────────────────────────

    public MultiplayerGame(TalreVia plugin, GameManager gameManager,
                           GameMode mode, List<UUID> participants) {
        this.plugin = plugin;
        this.gameManager = gameManager;
        this.mode = mode;
        // The list is copied, so removing offline players does not change the caller's list.
        this.participants = new ArrayList<>(participants);
        // Only an initial value. startNewRound reads the config again for every round.
        this.secondsLeft = plugin.getConfig().getInt("countdown-seconds", DEFAULT_SECONDS);
    }

    // ─── Spielstart ─────────────────────────────────────────────────────────

    public void startNewRound() {
        // Delayed startNewRound calls scheduled by a win or fail can still arrive after stop().
        // This check makes them do nothing.
        if (stopped) return;
        // Cancels timers left from a previous round so two countdowns never tick at once.
        cancelTasks();
        // Kills and snapshots from the previous round must not count toward the new challenge.
        mobKilledPlayers.clear();
        advSnapshots.clear();
        roundWon = false;
        round++;
        secondsLeft = plugin.getConfig().getInt("countdown-seconds", DEFAULT_SECONDS);
        active = true;

        // Challenge für alle Teilnehmer gleich
        // Nutze den allgemeinen Pool des Spiels
        this.challenge = switch (mode) {
            case ITEM        -> ItemPool.next(round);
            case BIOME       -> BiomePool.next(round);
            case MOB         -> MobPool.next(round);
            case ACHIEVEMENT -> AdvancementPool.next(round);
        };

        // BossBars + Snapshots für alle Teilnehmer
        for (UUID id : new ArrayList<>(participants)) {
            Player p = Bukkit.getPlayer(id);
            if (p == null || !p.isOnline()) {
                participants.remove(id);
                continue;
            }

            setupBossBar(p);
            updateBossBar(p);
            sendRoundStart(p);

            // The snapshot is taken now so advancements already finished before the round cannot
            // count as a win.
            if (mode == GameMode.ACHIEVEMENT) {
                snapshotAdvancements(p);
            }
        }

        // If nobody is online, the game stops here and no timers are started.
        if (participants.isEmpty()) {
            stop();
            return;
        }

        // Countdown
        clockTask = new BukkitRunnable() {
            @Override
            public void run() {
                if (!active) { cancel(); return; }
                secondsLeft--;
                forEachOnline(p -> updateBossBar(p));
                // The task cancels itself before onAllFail, which also calls cancelTasks.
                if (secondsLeft <= 0) {
                    cancel();
                    onAllFail();
                }
            }
        }.runTaskTimer(plugin, 20L, 20L);

        // Erkennungs-Ping
        scanTask = new BukkitRunnable() {
            @Override
            public void run() {
                if (!active) { cancel(); return; }
                if (roundWon) { cancel(); return; }
                // Prüfe alle Teilnehmer gleichzeitig
                for (UUID id : new ArrayList<>(participants)) {
                    Player p = Bukkit.getPlayer(id);
                    if (p == null || !p.isOnline()) continue;
                    if (checkCondition(p)) {
                        cancel();
                        onPlayerWin(p);
                        return;
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, SCAN_TICKS);
    }

    // ─── Mob-Tracking ───────────────────────────────────────────────────────

    public void onParticipantMobKill(Player killer, Entity killed) {
        // Kills count only while a MOB round is active. The killer is recorded here and picked up
        // by the next scan.
        if (!active || mode != GameMode.MOB) return;
        if (killed.getType() == challenge.getTargetEntityType()) {
            mobKilledPlayers.add(killer.getUniqueId());
        }
    }

    // ─── Siegs-Logik ────────────────────────────────────────────────────────

    private void onPlayerWin(Player winner) {
        // Both flags are set before the tasks are cancelled, so any run already queued this tick
        // exits on its flag checks.
        active = false;
        roundWon = true;
        cancelTasks();

        // Scoring
        plugin.getScoreManager().addWin(winner.getUniqueId());
        plugin.getScoreManager().addMultiplayerWin(winner.getUniqueId());

        forEachOnline(p -> {
            updateBossBarWin(p, winner.getName());

            if (p.getUniqueId().equals(winner.getUniqueId())) {
                // Gewinner
                p.sendTitle(
                        ChatColor.GOLD + "" + ChatColor.BOLD + colorize(Lang.get("mp.win.you")),
                        ChatColor.GREEN + colorize(Lang.format("mp.win.you.sub", round)),
                        10, 70, 20
                );
                p.sendMessage(plugin.prefix() + " "
                        + ChatColor.GREEN + colorize(Lang.format("mp.win.found",
                        mode.getColor() + challenge.getDisplayName() + ChatColor.GREEN)));
                p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
            } else {
                // Verlierer
                p.sendTitle(
                        ChatColor.YELLOW + colorize(Lang.format("mp.win.other", winner.getName())),
                        ChatColor.GRAY + colorize(Lang.format("mp.win.other.sub", challenge.getDisplayName())),
                        10, 70, 20
                );
                p.sendMessage(plugin.prefix() + " "
                        + ChatColor.YELLOW + colorize(Lang.format("mp.win.other.msg",
                        ChatColor.GOLD + winner.getName() + ChatColor.YELLOW,
                        mode.getColor() + challenge.getDisplayName() + ChatColor.YELLOW)));
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1.2f);
            }
        });

        // Nach 3 Sekunden: Scoreboard anzeigen, dann neue Runde
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            broadcastScores();
            Bukkit.getScheduler().runTaskLater(plugin, this::startNewRound, 80L); // 4s Pause
        }, 60L);
    }

    private void onAllFail() {
        active = false;
        cancelTasks();

        // Read at fail time, so changing the config during a round affects how that round ends.
        boolean infinityMode = plugin.getConfig().getBoolean("infinity-mode", false);

        if (infinityMode) {
            forEachOnline(p -> {
                updateBossBarFail(p);
                p.sendTitle(
                        ChatColor.YELLOW + "" + ChatColor.BOLD + colorize(Lang.get("mp.inf.title")),
                        ChatColor.GRAY + colorize(Lang.get("mp.inf.sub")),
                        10, 60, 20
                );
                p.sendMessage(plugin.prefix() + " "
                        + ChatColor.YELLOW + colorize(Lang.format("mp.inf.msg",
                        mode.getColor() + challenge.getDisplayName() + ChatColor.YELLOW)));
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 0.8f, 0.8f);
            });

            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                broadcastScores();
                Bukkit.getScheduler().runTaskLater(plugin, this::startNewRound, 80L);
            }, 60L);
        } else {
            // In this branch no next round is scheduled, and the game stays inactive until stop()
            // is called.
            for (UUID id : new ArrayList<>(participants)) {
                Player p = Bukkit.getPlayer(id);
                if (p == null || !p.isOnline()) continue;

                updateBossBarFail(p);
                p.sendTitle(
                        ChatColor.RED + "" + ChatColor.BOLD + colorize(Lang.get("mp.fail.title")),
                        ChatColor.GRAY + colorize(Lang.format("mp.fail.sub", challenge.getDisplayName())),
                        10, 80, 20
                );
                p.sendMessage(plugin.prefix() + " "
                        + ChatColor.RED + colorize(Lang.format("mp.fail.msg",
                        mode.getColor() + challenge.getDisplayName())));
                p.playSound(p.getLocation(), Sound.ENTITY_WITHER_SPAWN, 0.8f, 1.0f);

                // Defaults to true when the key is absent.
                if (plugin.getConfig().getBoolean("spectator-on-fail", true)) {
                    gameManager.markForSpectator(p.getUniqueId());
                }

                // Spieler "sterben" lassen
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (p.isOnline() && p.getGameMode() != org.bukkit.GameMode.SPECTATOR) {
                        p.setHealth(0);
                    }
                }, 1L);
            }
        }
    }

    // ─── Prüflogik ──────────────────────────────────────────────────────────

    private boolean checkCondition(Player p) {
        return switch (mode) {
            case ITEM        -> checkInventory(p, challenge.getTargetMaterial());
            // Compares the biome of the block at the player's current location.
            case BIOME       -> p.getLocation().getBlock().getBiome() == challenge.getTargetBiome();
            case MOB         -> mobKilledPlayers.contains(p.getUniqueId());
            case ACHIEVEMENT -> checkAdvancement(p);
        };
    }

    private boolean checkInventory(Player p, Material target) {
        // Empty slots come back as null, which is why null is checked before getType.
        for (ItemStack stack : p.getInventory().getContents()) {
            if (stack != null && stack.getType() == target) return true;
        }
        return false;
    }

    private boolean checkAdvancement(Player p) {
        Advancement target = challenge.getTargetAdvancement();
        // Without a target advancement the condition can never be met.
        if (target == null) return false;
        AdvancementProgress progress = p.getAdvancementProgress(target);
        if (!progress.isDone()) return false;
        // A player with no snapshot gets an empty set, so any completed target counts.
        Set<String> snap = advSnapshots.getOrDefault(p.getUniqueId(), Collections.emptySet());
        // Keys are compared as strings in the same format that snapshotAdvancements stores.
        return !snap.contains(target.getKey().toString());
    }

    // ─── BossBar pro Spieler ─────────────────────────────────────────────────

    private void setupBossBar(Player p) {
        // Removes viewers from the bar of the previous round before a new bar replaces it in the
        // map.
        BossBar old = bossBars.remove(p.getUniqueId());
        if (old != null) old.removeAll();

        // The title starts empty because updateBossBar fills it right after setup.
        BossBar bar = Bukkit.createBossBar(
                "",
                BarColor.GREEN,
                BarStyle.SOLID
        );
        bar.addPlayer(p);
        bossBars.put(p.getUniqueId(), bar);
    }

    private void updateBossBar(Player p) {
        BossBar bar = bossBars.get(p.getUniqueId());
        if (bar == null) return;

        // The ratio uses the current config value. For example, 150 seconds left out of 300 gives
        // 0.5.
        int total = plugin.getConfig().getInt("countdown-seconds", DEFAULT_SECONDS);
        // Clamped to the range 0 to 1 that setProgress accepts. Math.max(1, total) avoids dividing
        // by zero when the config value is 0.
        double progress = Math.max(0.0, Math.min(1.0, (double) secondsLeft / Math.max(1, total)));
        bar.setProgress(progress);

        BarColor barColor;
        ChatColor textColor;
        // Above 0.6 is green, above 0.3 is yellow and everything else is red. So 90 of 300 seconds
        // gives exactly 0.3, which is red.
        if (progress > 0.6) { barColor = BarColor.GREEN;  textColor = ChatColor.GREEN; }
        else if (progress > 0.3) { barColor = BarColor.YELLOW; textColor = ChatColor.YELLOW; }
        else { barColor = BarColor.RED; textColor = ChatColor.RED; }

        bar.setColor(barColor);
        bar.setTitle(
                ChatColor.AQUA + "[MP] "
                        + ChatColor.WHITE + "[" + mode.getColor() + mode.getDisplayName() + ChatColor.WHITE + "] "
                        + mode.getColor() + challenge.getDisplayName()
                        + ChatColor.DARK_GRAY + " | " + textColor + formatTime(secondsLeft)
        );
    }

    private void updateBossBarWin(Player p, String winnerName) {
        BossBar bar = bossBars.get(p.getUniqueId());
        if (bar == null) return;
        // A full green bar marks the win until the next round's setupBossBar replaces it.
        bar.setProgress(1.0);
        bar.setColor(BarColor.GREEN);
        bar.setTitle(ChatColor.GREEN + "✔ " + winnerName + " — Round " + round);
    }

    private void updateBossBarFail(Player p) {
        BossBar bar = bossBars.get(p.getUniqueId());
        if (bar == null) return;
        // An empty red bar stays visible after a fail, since nothing removes it until a new round
        // or stop().
        bar.setProgress(0.0);
        bar.setColor(BarColor.RED);
        bar.setTitle(ChatColor.RED + "✘ " + challenge.getDisplayName());
    }

    // ─── Scoreboard broadcasten ──────────────────────────────────────────────

    private void broadcastScores() {
        // One global top-ten list is fetched once and shown to every participant.
        List<ScoreManager.ScoreEntry> top =
                plugin.getScoreManager().getTopPlayers(10);

        forEachOnline(p -> {
            p.sendMessage("");
            p.sendMessage(ChatColor.GOLD + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501 " + ChatColor.YELLOW + "Scoreboard" + ChatColor.GOLD + " \u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
            int rank = 1;
            for (ScoreManager.ScoreEntry e : top) {
                // Marks the viewer's own entry in their copy of the list.
                boolean isYou = e.getUuid().equals(p.getUniqueId());
                // Rank 1 is gold, rank 2 is gray and all lower ranks are white.
                ChatColor rankColor = rank == 1 ? ChatColor.GOLD : rank == 2 ? ChatColor.GRAY : ChatColor.WHITE;
                p.sendMessage(
                        "  " + rankColor + "#" + rank + " "
                                + ChatColor.WHITE + e.getPlayerName()
                                + ChatColor.YELLOW + "  " + e.getWins() + " Wins"
                                + ChatColor.GRAY + " (Solo: " + (e.getWins() - e.getMultiplayerWins())
                                + " | MP: " + e.getMultiplayerWins() + ")"
                                + (isYou ? ChatColor.AQUA + " ◄ YOU" : "")
                );
                rank++;
            }
            p.sendMessage(ChatColor.GOLD + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
            p.sendMessage("");
        });
    }

    // ─── Hilfsmethoden ──────────────────────────────────────────────────────

    private void sendRoundStart(Player p) {
        p.sendTitle(
                mode.getColor() + "" + ChatColor.BOLD + "[MP] Round " + round,
                ChatColor.WHITE + "Find: " + mode.getColor() + challenge.getDisplayName(),
                10, 70, 20
        );
        p.sendMessage("");
        p.sendMessage(plugin.prefix() + " "
                + ChatColor.AQUA + "[MULTIPLAYER] " + ChatColor.GOLD
                + "Round " + round + " — " + mode.getColor() + mode.getDisplayName());
        p.sendMessage(plugin.prefix() + " "
                + ChatColor.WHITE + "Find: " + mode.getColor() + challenge.getDisplayName());
        p.sendMessage(plugin.prefix() + " " + ChatColor.GRAY + mode.getDescription());
        p.sendMessage(plugin.prefix() + " " + ChatColor.GRAY + "⏱ " + ChatColor.YELLOW + formatTime(secondsLeft));
        p.sendMessage("");
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1.5f);
    }

    /**
     * Walks every registered advancement and stores the keys of those already done, so the cost
     * grows with the number of advancements on the server.
     */
    private void snapshotAdvancements(Player p) {
        Set<String> snap = new HashSet<>();
        Iterator<Advancement> it = Bukkit.advancementIterator();
        while (it.hasNext()) {
            Advancement adv = it.next();
            if (p.getAdvancementProgress(adv).isDone()) {
                snap.add(adv.getKey().toString());
            }
        }
        advSnapshots.put(p.getUniqueId(), snap);
    }

    /**
     * Iterates a copy and skips offline players without removing them. Removal happens only in
     * startNewRound.
     */
    private void forEachOnline(Consumer<Player> action) {
        for (UUID id : new ArrayList<>(participants)) {
            Player p = Bukkit.getPlayer(id);
            if (p != null && p.isOnline()) action.accept(p);
        }
    }

    private String formatTime(int secs) {
        // Minutes and seconds, zero-padded. For example, 125 becomes "02:05".
        return String.format("%02d:%02d", secs / 60, secs % 60);
    }

    private String colorize(String s) {
        // Converts '&' colour codes in locale strings into Bukkit colour codes.
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    private void cancelTasks() {
        // The fields are set to null so repeated calls do nothing.
        if (clockTask != null) { clockTask.cancel(); clockTask = null; }
        if (scanTask  != null) { scanTask.cancel(); scanTask = null; }
    }

    public void stop() {
        active = false;
        // Stops both the current round and any next round already scheduled.
        stopped = true;
        cancelTasks();
        // Removes all viewers from every bar before the map is cleared, so no stale bars stay on
        // screen.
        bossBars.values().forEach(BossBar::removeAll);
        bossBars.clear();
    }

    public boolean isParticipant(UUID id) { return participants.contains(id); }
    public GameMode getMode() { return mode; }
}
