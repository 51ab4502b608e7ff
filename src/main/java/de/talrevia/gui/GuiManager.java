/*
 * Drives two chest-style menus, a main menu and a settings menu, whose inventories come from
 * `FodGui`. Clicks and drags in any view whose title matches either menu are cancelled, and each
 * top-inventory click is routed by slot number. The routes start or stop a challenge through the
 * plugin's game manager, flip a per-player multiplayer flag, print win statistics to chat, or
 * change config values that are saved at once. After a change, the open window's contents are
 * overwritten in place instead of reopening the menu. `cleanup` closes both menus for every online
 * player and empties the in-memory multiplayer flags.
 */
package de.talrevia.gui;

import de.talrevia.TalreVia;
import de.talrevia.lang.Lang;
import de.talrevia.mode.GameMode;
import de.talrevia.score.ScoreManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;

/**
 * GUI-Interaktionsmanager für das Find Or Die Hauptmenü.
 *
 * ── Buttons Hauptmenü ─────────────────────────────────────────────────────────
 *
 *  Slot 10 → Challenge: Item
 *  Slot 12 → Challenge: Biome
 *  Slot 14 → Challenge: Mob
 *  Slot 16 → Challenge: Achievement
 *  Slot 19 → Multiplayer (toggle on/off)
 *  Slot 21 → Stats anzeigen
 *  Slot 23 → Einstellungen öffnen
 *  Slot 25 → Challenge stoppen
 *
 * ── Buttons Einstellungen ─────────────────────────────────────────────────────
 *
 *  Slot 10 → Zeit −30s
 *  Slot 12 → Zeit +30s
 *  Slot 14 → Easy-Runden −1
 *  Slot 16 → Easy-Runden +1
 *  Slot 19 → Infinity-Modus toggle
 *  Slot 21 → Spectator-Modus toggle
 *  Slot 25 → Zurück zum Hauptmenü
 */
public class GuiManager implements Listener {

    private final TalreVia plugin;
    private final FodGui    fodGui;

    /** UUID → Multiplayer-Modus für den nächsten Challenge-Start aktiviert */
    private final Map<UUID, Boolean> multiplayerToggle = new HashMap<>();

    public GuiManager(TalreVia plugin) {
        this.plugin = plugin;
        // A single `FodGui` instance builds both menus for every player, so `refreshMainMenu` and
        // `refreshSettingsMenu` rebuild through the same object that `openMainMenu` and
        // `openSettingsMenu` use.
        this.fodGui = new FodGui(plugin);
    }

    // ── Menü öffnen ───────────────────────────────────────────────────────────

    /** Öffnet das Hauptmenü. */
    public void openMainMenu(Player player) {
        // A player who has never pressed the multiplayer button has no map entry and is shown the
        // menu as solo.
        boolean mpOn     = multiplayerToggle.getOrDefault(player.getUniqueId(), false);
        boolean hasActive = plugin.getGameManager().hasSession(player.getUniqueId());
        player.openInventory(fodGui.build(player, mpOn, hasActive));
        player.playSound(player.getLocation(), Sound.BLOCK_CHEST_OPEN, 0.5f, 1.2f);
    }

    /** Öffnet das Einstellungs-Menü direkt. */
    private void openSettingsMenu(Player player) {
        player.openInventory(fodGui.buildSettings());
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 0.8f, 1.2f);
    }

    // ── Klick-Handler ─────────────────────────────────────────────────────────

    @EventHandler(priority = EventPriority.HIGH)
    public void onInventoryClick(InventoryClickEvent event) {
        // Non-player clickers are ignored entirely, so their clicks are not cancelled here.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        String  title   = event.getView().getTitle();
        // Menus are recognised only by their view title, so changing either title constant in
        // `FodGui` changes which windows this handler takes over.
        boolean isMain  = FodGui.MAIN_TITLE.equals(title);
        boolean isSet   = FodGui.SETTINGS_TITLE.equals(title);
        if (!isMain && !isSet) return;

        // The event is cancelled before the slot checks, so clicks in the player's own bottom
        // inventory are blocked too while a menu is open. That covers shift-clicks that would push
        // items into the menu.
        event.setCancelled(true);

        if (event.getClickedInventory() == null) return;
        // Only clicks in the menu's top inventory trigger an action; bottom-inventory clicks stay
        // cancelled but do nothing.
        if (!event.getClickedInventory().equals(event.getView().getTopInventory())) return;

        int slot = event.getSlot();
        // 27 is three rows of nine; any slot outside that range is treated as a click on nothing.
        if (slot < 0 || slot >= 27) return;
        // Empty or air slots carry no action, so gaps between buttons are inert.
        if (event.getCurrentItem() == null || event.getCurrentItem().getType().isAir()) return;

        if (isMain) handleMainClick(player, slot);
        else        handleSettingsClick(player, slot);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        String title = event.getView().getTitle();
        if (FodGui.MAIN_TITLE.equals(title) || FodGui.SETTINGS_TITLE.equals(title)) {
            // Drags are cancelled because a drag spreading over menu slots would otherwise place
            // items into the menu.
            event.setCancelled(true);
        }
    }

    // ── Haupt-Klicks ──────────────────────────────────────────────────────────

    private void handleMainClick(Player player, int slot) {
        // Session state is read once per click and shared by every case below.
        boolean hasActive = plugin.getGameManager().hasSession(player.getUniqueId());
        boolean mp        = multiplayerToggle.getOrDefault(player.getUniqueId(), false);

        switch (slot) {
            // While a session is active, the four challenge buttons and the multiplayer button
            // only play the deny sound. Stop, settings and stats stay usable, and a slot without a
            // case does nothing.
            case FodGui.SLOT_ACHIEVEMENT -> { if (hasActive) { deny(player); return; } startChallenge(player, GameMode.ACHIEVEMENT, mp); }
            case FodGui.SLOT_MOB         -> { if (hasActive) { deny(player); return; } startChallenge(player, GameMode.MOB,         mp); }
            case FodGui.SLOT_BIOME       -> { if (hasActive) { deny(player); return; } startChallenge(player, GameMode.BIOME,       mp); }
            case FodGui.SLOT_ITEM        -> { if (hasActive) { deny(player); return; } startChallenge(player, GameMode.ITEM,        mp); }
            case FodGui.SLOT_STOP        -> stopChallenge(player);
            case FodGui.SLOT_SETTINGS    -> openSettingsMenu(player);
            case FodGui.SLOT_STATS       -> showStats(player);
            case FodGui.SLOT_MULTIPLAYER -> { if (hasActive) { deny(player); return; } toggleMultiplayer(player); }
        }
    }

    // ── Einstellungs-Klicks ───────────────────────────────────────────────────

    private void handleSettingsClick(Player player, int slot) {
        // The same slot numbers as the main menu map to different actions here; which switch runs
        // depends only on the title matched in `onInventoryClick`.
        switch (slot) {
            case FodGui.SLOT_TIME_DOWN       -> adjustTime(player, -30);
            case FodGui.SLOT_TIME_UP         -> adjustTime(player, +30);
            case FodGui.SLOT_ER_DOWN         -> adjustEasyRounds(player, -1);
            case FodGui.SLOT_ER_UP           -> adjustEasyRounds(player, +1);
            case FodGui.SLOT_INFINITY_TOGGLE -> toggleInfinity(player);
            case FodGui.SLOT_SPEC_TOGGLE     -> toggleSpectator(player);
            case FodGui.SLOT_BACK            -> openMainMenu(player);
        }
    }

    // ── Challenge starten ─────────────────────────────────────────────────────

    private void startChallenge(Player player, GameMode mode, boolean multiplayer) {
        // The menu is closed before the game manager takes over, so the start does not happen
        // underneath an open menu.
        player.closeInventory();
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.5f);
        // The multiplayer flag is not reset after a start, so the choice carries over to the
        // player's next challenge until toggled again.
        if (multiplayer) {
            plugin.getGameManager().startMultiplayerGame(player, mode);
        } else {
            plugin.getGameManager().startSoloSession(player, mode);
        }
    }

    // ── Multiplayer-Toggle ────────────────────────────────────────────────────

    private void toggleMultiplayer(Player player) {
        UUID    uuid = player.getUniqueId();
        // With no entry the current value is `false`, so the first press stores `true`.
        boolean curr = multiplayerToggle.getOrDefault(uuid, false);
        boolean nw   = !curr;
        multiplayerToggle.put(uuid, nw);

        // The refresh writes into whatever top inventory is open. That is the main menu here,
        // because this method is only reached from a main-menu click.
        refreshMainMenu(player);

        String msg = c(nw ? Lang.get("gui.mp.enabled") : Lang.get("gui.mp.disabled"));
        player.sendMessage(plugin.prefix() + " " + msg);
        player.playSound(player.getLocation(),
                nw ? Sound.BLOCK_NOTE_BLOCK_PLING : Sound.BLOCK_NOTE_BLOCK_BASS,
                1.0f, nw ? 2.0f : 0.8f);
    }

    // ── Statistiken ───────────────────────────────────────────────────────────

    public void showStats(Player player) {
        // Public so it can be called from outside the menu; it closes whatever inventory the
        // player has open before printing to chat.
        player.closeInventory();
        player.playSound(player.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1.0f, 1.2f);

        ScoreManager sm = plugin.getScoreManager();
        // Solo wins are derived as total minus multiplayer, for example 12 wins with 5 multiplayer
        // prints 7 solo. The same subtraction is used for each leaderboard row.
        int myWins        = sm.getWins(player.getUniqueId());
        int myMpWins      = sm.getMultiplayerWins(player.getUniqueId());
        // At most ten entries are requested; an empty list prints the `stats.empty` line instead
        // of rows.
        List<ScoreManager.ScoreEntry> top = sm.getTopPlayers(10);

        player.sendMessage("");
        player.sendMessage(ChatColor.GOLD + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501 "
                + ChatColor.YELLOW + Lang.get("stats.header.personal")
                + ChatColor.GOLD + " \u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        player.sendMessage(c(Lang.format("stats.total",  myWins)));
        player.sendMessage(c(Lang.format("stats.solo",   myWins - myMpWins)));
        player.sendMessage(c(Lang.format("stats.mp",     myMpWins)));
        player.sendMessage("");
        player.sendMessage(ChatColor.GOLD + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501 "
                + ChatColor.YELLOW + Lang.get("stats.header.top")
                + ChatColor.GOLD + " \u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");

        if (top.isEmpty()) {
            player.sendMessage(c(Lang.get("stats.empty")));
        } else {
            for (int i = 0; i < top.size(); i++) {
                ScoreManager.ScoreEntry e = top.get(i);
                // Ranks are one-based. Ranks 1 to 3 get coloured medal prefixes, and rank 4 onward
                // gets plain white "#n" with indentation.
                String prefix = switch (i + 1) {
                    case 1  -> ChatColor.GOLD + "\ud83e\udd47 #1 ";
                    case 2  -> ChatColor.GRAY + "\ud83e\udd48 #2 ";
                    case 3  -> ChatColor.RED  + "\ud83e\udd49 #3 ";
                    default -> ChatColor.WHITE + "   #" + (i + 1) + " ";
                };
                // The viewer's own row is marked by comparing UUIDs, so the marker follows the
                // player even if the stored name differs.
                boolean isYou = e.getUuid().equals(player.getUniqueId());
                player.sendMessage("  " + prefix
                        + ChatColor.WHITE + e.getPlayerName()
                        + ChatColor.YELLOW + "  " + e.getWins() + " Wins"
                        + ChatColor.GRAY  + " (Solo: " + (e.getWins() - e.getMultiplayerWins())
                        + " | MP: " + e.getMultiplayerWins() + ")"
                        + (isYou ? ChatColor.AQUA + " \u25c4 YOU" : ""));
            }
        }
        // Closing rule line for the stats block, followed by a blank line as spacing.
        player.sendMessage(ChatColor.GOLD
                + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        player.sendMessage("");
    }

    // ── Challenge stoppen ─────────────────────────────────────────────────────

    private void stopChallenge(Player player) {
        // Without a session the deny sound plays and the menu stays open, matching the behaviour
        // of the disabled start buttons.
        if (!plugin.getGameManager().hasSession(player.getUniqueId())) {
            deny(player);
            return;
        }
        player.closeInventory();
        plugin.getGameManager().stopSession(player.getUniqueId());
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 0.8f);
        player.sendMessage(plugin.prefix() + " " + c(Lang.get("stop.success")));
    }

    // ── Config-Helfer ─────────────────────────────────────────────────────────

    private void adjustTime(Player player, int delta) {
        // 300 seconds is used when the key is missing from the config.
        int current = plugin.getConfig().getInt("countdown-seconds", 300);
        // Clamped to 30..3600 seconds. For example, 30 − 30 gives 0, which becomes 30, and 3590 +
        // 30 gives 3620, which becomes 3600. At a limit the click still saves and reports the
        // unchanged value.
        int newVal  = Math.max(30, Math.min(3600, current + delta));
        plugin.getConfig().set("countdown-seconds", newVal);
        // Each click writes the config file immediately, so every button press triggers a disk
        // write.
        plugin.saveConfig();
        refreshSettingsMenu(player);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.8f,
                delta > 0 ? 1.5f : 0.7f);
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("cfg.time", formatTime(newVal))));
    }

    private void adjustEasyRounds(Player player, int delta) {
        int current = plugin.getConfig().getInt("easy-rounds", 3);
        // Clamped to 0..10 with a default of 3, so a press of −1 at 0 leaves the value at 0.
        int newVal  = Math.max(0, Math.min(10, current + delta));
        plugin.getConfig().set("easy-rounds", newVal);
        plugin.saveConfig();
        refreshSettingsMenu(player);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.8f,
                delta > 0 ? 1.5f : 0.7f);
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("cfg.easy_rounds", newVal)));
    }

    private void toggleInfinity(Player player) {
        // A missing key reads as off, so the first press enables infinity mode.
        boolean current = plugin.getConfig().getBoolean("infinity-mode", false);
        boolean nw = !current;
        plugin.getConfig().set("infinity-mode", nw);
        plugin.saveConfig();
        refreshSettingsMenu(player);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.8f, nw ? 2.0f : 0.5f);
        String state = c(nw ? Lang.get("cfg.on") : Lang.get("cfg.off"));
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("cfg.infinity", state)));
        // The extra hint line is only sent when the mode is switched on.
        if (nw) player.sendMessage(plugin.prefix() + " " + c(Lang.get("cfg.infinity.hint")));
    }

    private void toggleSpectator(Player player) {
        // A missing key reads as on, so the first press disables spectator-on-fail.
        boolean current = plugin.getConfig().getBoolean("spectator-on-fail", true);
        boolean nw = !current;
        plugin.getConfig().set("spectator-on-fail", nw);
        plugin.saveConfig();
        refreshSettingsMenu(player);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.8f, nw ? 2.0f : 0.5f);
        String state = c(nw ? Lang.get("cfg.on") : Lang.get("cfg.off"));
        player.sendMessage(plugin.prefix() + " " + c(Lang.format("cfg.spectator", state)));
    }

    // ── GUI-Refresh ───────────────────────────────────────────────────────────

    private void refreshMainMenu(Player player) {
        boolean mpOn      = multiplayerToggle.getOrDefault(player.getUniqueId(), false);
        boolean hasActive = plugin.getGameManager().hasSession(player.getUniqueId());
        Inventory fresh   = fodGui.build(player, mpOn, hasActive);
        // Overwriting the contents of the currently open top inventory keeps the same window open,
        // avoiding the close and reopen that `openMainMenu` would cause.
        player.getOpenInventory().getTopInventory().setContents(fresh.getContents());
    }

    private void refreshSettingsMenu(Player player) {
        Inventory fresh = fodGui.buildSettings();
        // Same in-place overwrite as the main menu, using a freshly built settings inventory.
        player.getOpenInventory().getTopInventory().setContents(fresh.getContents());
    }

    // ── Hilfsmethoden ─────────────────────────────────────────────────────────

    private void deny(Player player) {
        // Denial is signalled only by sound; no chat message is sent.
        player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
    }

    /**
     * Examples: 45 gives "45s", 120 gives "2 min", 90 gives "1:30", and 3600 gives "60 min".
     */
    private String formatTime(int secs) {
        if (secs < 60)     return secs + "s";
        if (secs % 60 == 0) return (secs / 60) + " min";
        return (secs / 60) + ":" + String.format("%02d", secs % 60);
    }

    private String c(String s) {
        // Converts '&'-prefixed colour codes in language strings into Bukkit colour codes; every
        // `Lang` text sent to chat passes through here.
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Closes every open menu, so no menu is left without its listener. Toggle entries are never
     * removed one by one, so this is the only place the map is emptied.
     */
    public void cleanup() {
        // Uses the same title comparison as the click handler, so only the two menus are closed
        // and other open inventories are left alone.
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            String title = p.getOpenInventory().getTitle();
            if (FodGui.MAIN_TITLE.equals(title) || FodGui.SETTINGS_TITLE.equals(title)) p.closeInventory();
        }
        multiplayerToggle.clear();
    }
}
