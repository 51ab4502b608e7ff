/*
 * Runs one player's chain of timed rounds. Each round draws a challenge from the pool for the
 * session's mode, announces it, and starts two repeating tasks: a one-second clock that counts
 * down and a fast scan that checks the win condition. Whichever fires first ends the round through
 * onWin or onFail; both set active to false and cancel both tasks. onWin, and onFail in infinity
 * mode, schedule the next round, while a normal fail kills the player and may mark them for
 * spectator through GameManager. GameManager creates the session, calls startNewRound once,
 * forwards kills through onMobKilled, and calls stop.
 */
package de.talrevia;

import de.talrevia.lang.Lang;
import de.talrevia.mode.Challenge;
import de.talrevia.mode.GameMode;
import de.talrevia.pool.AdvancementPool;
import de.talrevia.pool.BiomePool;
import de.talrevia.pool.ItemPool;
import de.talrevia.pool.MobPool;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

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

public class PlayerSession {

    /**
     * Used when the config has no countdown-seconds entry.
     */
    private static final int    DEFAULT_SECONDS    = 300;
    /**
     * Four ticks means five checks per second at 20 ticks per second.
     */
    private static final long   SCAN_TICKS         = 4L;
    /**
     * The bar is green above 0.60 and yellow above 0.30. For example, 200/300 ≈ 0.667 is green,
     * 100/300 ≈ 0.333 is yellow, and 90/300 = 0.30 is red because the comparison is strict.
     */
    private static final double GREEN_THRESHOLD    = 0.60;
    private static final double YELLOW_THRESHOLD   = 0.30;

    private final TalreVia plugin;
    private final Player    player;
    private final GameMode  mode;
    private final GameManager manager;
    private final int       countdownSeconds;

    /**
     * Non-null from the constructor until stop sets it to null; the delayed restarts treat null as
     * "session stopped".
     */
    private BossBar  bossBar;
    private Challenge challenge;
    private int      round       = 0;
    private int      secondsLeft;
    private boolean  active      = false;
    /**
     * Set by onMobKilled from the death event and read by the scan task; reset at the start of
     * every round.
     */
    private volatile boolean mobKilled = false;

    private BukkitTask scanTask;
    private BukkitTask clockTask;
    /**
     * Keys of the advancements already done when the round started; filled only in ACHIEVEMENT
     * mode, which is also the only mode that reads it.
     */
    private Set<String> advancementsAtRoundStart;

    public PlayerSession(TalreVia plugin, Player player, GameMode mode, GameManager manager) {
        this.plugin           = plugin;
        this.player           = player;
        this.mode             = mode;
        this.manager          = manager;
        // Read once per session, so a config change applies only to sessions started afterwards.
        this.countdownSeconds = plugin.getConfig().getInt("countdown-seconds", DEFAULT_SECONDS);

        // BossBar immer erstellen — Farbe richtet sich danach nach der verbleibenden Zeit (siehe updateBossBar)
        bossBar = Bukkit.createBossBar(ChatColor.WHITE + "...", BarColor.GREEN, BarStyle.SOLID);
        bossBar.addPlayer(player);
    }

    public void startNewRound() {
        // Cancelling first means a repeated call, such as a delayed restart, never leaves the old
        // clock and scan running next to the new ones.
        cancelTasks();
        mobKilled = false;
        round++;
        secondsLeft = countdownSeconds;
        active      = true;

        challenge = switch (mode) {
            case ITEM        -> ItemPool.next(round);
            case BIOME       -> BiomePool.next(round);
            case MOB         -> MobPool.next(round);
            case ACHIEVEMENT -> AdvancementPool.next(round);
        };

        // Taken before the scan starts, so advancements the player already has cannot win the
        // round at once.
        if (mode == GameMode.ACHIEVEMENT) snapshotAdvancements();

        // Called before the tasks start so the bar shows full time right away: secondsLeft equals
        // countdownSeconds, which gives progress 1.0 and green.
        updateBossBar();

        player.sendTitle(c(Lang.format("round.title", round, mode.getDisplayName())), c(buildSubtitle()), 10, 70, 20);
        player.sendMessage("");
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("round.start.msg", round, mode.getColor() + mode.getDisplayName() + ChatColor.GRAY)));
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("round.target", mode.getColor() + challenge.getDisplayName())));
        player.sendMessage(plugin.prefix() + " " + c(Lang.get("round.desc.label")) + c(mode.getDescription()));
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("round.time", formatTime(secondsLeft))));
        int wins = plugin.getScoreManager().getWins(player.getUniqueId());
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("round.score", wins)));
        player.sendMessage("");
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1.5f);

        // First runs after 20 ticks, then every 20 ticks, so secondsLeft drops once per second;
        // with 300 seconds, onFail is called on roughly the 300th run.
        clockTask = new BukkitRunnable() {
            public void run() {
                // Ends itself when the player is offline or another path has already ended the
                // round.
                if (!player.isOnline() || !active) { cancel(); return; }
                secondsLeft--;
                updateBossBar();
                if (secondsLeft <= 0) { cancel(); onFail(); }
            }
        }.runTaskTimer(plugin, 20L, 20L);

        // A delay of 0 checks at once, so a target the player already meets is won on the first
        // scan.
        scanTask = new BukkitRunnable() {
            public void run() {
                if (!player.isOnline() || !active) { cancel(); return; }
                // cancel stops only this task; onWin cancels the clock through cancelTasks.
                if (checkCondition()) { cancel(); onWin(); }
            }
        }.runTaskTimer(plugin, 0L, SCAN_TICKS);
    }

    public void onMobKilled(Entity killed) {
        // Kills after the round ended, in other modes, or of another entity type are ignored; the
        // flag is picked up by the next scan within four ticks.
        if (!active || mode != GameMode.MOB) return;
        if (killed.getType() == challenge.getTargetEntityType()) mobKilled = true;
    }

    /**
     * Cleared first because both tasks check active before acting.
     */
    private void onWin() {
        active = false;
        cancelTasks();

        // The win is added before the total is read, so the message includes this round's win.
        plugin.getScoreManager().addWin(player.getUniqueId());
        int totalWins = plugin.getScoreManager().getWins(player.getUniqueId());

        // Kurze Phase: Grüne BossBar (Sieg) für 3 Sekunden, dann automatisch nächste Runde
        bossBar.setTitle(c(Lang.format("bossbar.win", mode.getColor() + challenge.getDisplayName())));
        bossBar.setColor(BarColor.GREEN);
        bossBar.setProgress(1.0);

        player.sendMessage(plugin.prefix() + " " + c(Lang.format("win.msg", mode.getColor() + challenge.getDisplayName() + ChatColor.GREEN, round)));
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("win.total", totalWins)));
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);

        // Nach 3 Sekunden automatisch nächste Runde, sofern die Session nicht gestoppt wurde
        new BukkitRunnable() {
            public void run() {
                if (player.isOnline() && bossBar != null) startNewRound();
            }
        }.runTaskLater(plugin, 60L);
    }

    private void onFail() {
        active = false;
        cancelTasks();

        // Read at the moment of failure, so a config change takes effect on the next fail.
        boolean infinityMode = plugin.getConfig().getBoolean("infinity-mode", false);

        if (infinityMode) {
            // ── Infinity-Modus ──────────────────────────────────────────────
            // Spieler lebt weiter. BossBar kurz GELB, dann neue Runde.
            bossBar.setProgress(0);
            bossBar.setColor(BarColor.YELLOW);
            bossBar.setTitle(c(Lang.get("bossbar.infinity.fail")));

            player.sendTitle(c(Lang.get("infinity.title")), c(Lang.get("infinity.subtitle")), 10, 60, 20);
            player.sendMessage(plugin.prefix() + " " + c(Lang.format("infinity.msg", mode.getColor() + challenge.getDisplayName())));
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 0.8f, 0.8f);

            // 3 Sekunden Pause, dann nächste Runde — Spieler bleibt lebendig
            new BukkitRunnable() {
                public void run() {
                    if (player.isOnline() && bossBar != null) startNewRound();
                }
            }.runTaskLater(plugin, 60L);

        } else {
            // ── Normaler Todes-Modus ────────────────────────────────────────
            // BossBar ROT, Wither-Sound, dann Tod (+ ggf. Zuschauer-Modus)
            bossBar.setProgress(0);
            bossBar.setColor(BarColor.RED);
            bossBar.setTitle(c(Lang.format("bossbar.fail", challenge.getDisplayName())));

            player.sendTitle(c(Lang.get("fail.title")), c(Lang.format("fail.subtitle", mode.getColor() + challenge.getDisplayName())), 10, 80, 20);
            player.sendMessage(plugin.prefix() + " " + c(Lang.format("fail.msg", mode.getColor() + challenge.getDisplayName())));
            player.sendMessage(plugin.prefix() + " " + c(Lang.get("fail.restart.hint")));
            player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 0.8f, 1.0f);

            // Defaults to true; GameManager then switches the player to spectator on their next
            // respawn.
            if (plugin.getConfig().getBoolean("spectator-on-fail", true)) {
                manager.markForSpectator(player.getUniqueId());
            }

            // One tick later, the player is killed unless they are already a spectator. No new
            // round is scheduled and the session stays registered with active false until
            // restartPlayer or a new start.
            new BukkitRunnable() {
                public void run() {
                    if (player.isOnline() && player.getGameMode() != org.bukkit.GameMode.SPECTATOR)
                        player.setHealth(0);
                }
            }.runTaskLater(plugin, 1L);
        }
    }

    private boolean checkCondition() {
        return switch (mode) {
            case ITEM        -> checkInventory(challenge.getTargetMaterial());
            // Compares the biome of the block at the player's location.
            case BIOME       -> player.getLocation().getBlock().getBiome() == challenge.getTargetBiome();
            case MOB         -> mobKilled;
            case ACHIEVEMENT -> checkAdvancement();
        };
    }

    private boolean checkInventory(Material target) {
        // Any non-empty stack of the target material counts, whatever its amount.
        for (ItemStack s : player.getInventory().getContents())
            if (s != null && s.getType() == target) return true;
        return false;
    }

    private boolean checkAdvancement() {
        Advancement target = challenge.getTargetAdvancement();
        // A null target never wins, so such a round ends only when the time runs out.
        if (target == null) return false;
        AdvancementProgress p = player.getAdvancementProgress(target);
        // Wins only for an advancement that is done now but was not done at round start.
        return p.isDone() && !advancementsAtRoundStart.contains(target.getKey().toString());
    }

    private void updateBossBar() {
        // Clamped to 0..1; e.g. 150 of 300 seconds gives 0.5, shown yellow. A time of 0 divides by 1.
        double progress = Math.max(0.0, Math.min(1.0, (double) secondsLeft / Math.max(1, countdownSeconds)));
        bossBar.setProgress(progress);

        // Farbe immer auf GREEN → YELLOW → RED je nach verbleibender Zeit
        BarColor bc;
        ChatColor tc;
        if (progress > GREEN_THRESHOLD)       { bc = BarColor.GREEN;  tc = ChatColor.GREEN;  }
        else if (progress > YELLOW_THRESHOLD) { bc = BarColor.YELLOW; tc = ChatColor.YELLOW; }
        else                                  { bc = BarColor.RED;    tc = ChatColor.RED;    }
        bossBar.setColor(bc);

        // Rebuilt every second, with the time tinted in the same colour as the bar.
        bossBar.setTitle(
                ChatColor.WHITE + "[" + mode.getColor() + mode.getDisplayName() + ChatColor.WHITE + "] " +
                mode.getColor() + challenge.getDisplayName() +
                ChatColor.DARK_GRAY + " | " + tc + formatTime(secondsLeft)
        );
    }

    private String buildSubtitle() {
        String target = mode.getColor() + challenge.getDisplayName();
        return switch (mode) {
            case ITEM        -> Lang.format("round.subtitle.item",  target);
            case BIOME       -> Lang.format("round.subtitle.biome", target);
            case MOB         -> Lang.format("round.subtitle.mob",   target);
            case ACHIEVEMENT -> Lang.format("round.subtitle.adv",   target);
        };
    }

    private void snapshotAdvancements() {
        advancementsAtRoundStart = new HashSet<>();
        // Walks every advancement on the server; keys are stored as strings in namespace:key form
        // to match checkAdvancement.
        Iterator<Advancement> it = Bukkit.advancementIterator();
        while (it.hasNext()) {
            Advancement adv = it.next();
            if (player.getAdvancementProgress(adv).isDone())
                advancementsAtRoundStart.add(adv.getKey().toString());
        }
    }

    /**
     * For example, 125 seconds gives "02:05" and 300 gives "05:00".
     */
    private String formatTime(int secs) { return String.format("%02d:%02d", secs / 60, secs % 60); }

    private String c(String s) { return ChatColor.translateAlternateColorCodes('&', s); }

    /**
     * References are set to null so a second call does nothing.
     */
    private void cancelTasks() {
        if (scanTask  != null) { scanTask.cancel();  scanTask  = null; }
        if (clockTask != null) { clockTask.cancel(); clockTask = null; }
    }

    /**
     * Safe to call twice; afterwards bossBar is null, which stops the pending delayed restarts.
     */
    public void stop() {
        active = false;
        cancelTasks();
        if (bossBar != null) { bossBar.removeAll(); bossBar = null; }
    }

    public GameMode getMode() { return mode; }
    /**
     * Counts the rounds started, including the current one.
     */
    public int      getRound() { return round; }
}
