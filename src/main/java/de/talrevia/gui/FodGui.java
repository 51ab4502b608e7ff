/*
 * Builds the plugin's two 27-slot chest menus, a main menu and a settings menu, and fills each
 * with buttons made by the private helper methods. Each build first covers every slot with gray
 * glass and then places the buttons over it. The main menu shows either mode-start buttons or
 * locked versions, depending on whether a session is active, and adds a win summary from the score
 * manager. Both menus and the settings summary button read the same four config keys with the same
 * defaults. The two menus reuse slot numbers, so the differing titles are what tell them apart.
 */
package de.talrevia.gui;

import de.talrevia.TalreVia;
import de.talrevia.lang.Lang;
import de.talrevia.mode.GameMode;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FodGui {
    /**
     * Main-menu slots in a 3x9 grid, where slot = row * 9 + column: 10 to 16 are columns 1, 3, 5
     * and 7 of the middle row, and 19 to 25 are the same columns of the bottom row.
     */
    public static final int SLOT_ITEM        = 10;
    public static final int SLOT_BIOME       = 12;
    public static final int SLOT_MOB         = 14;
    public static final int SLOT_ACHIEVEMENT = 16;
    public static final int SLOT_MULTIPLAYER = 19;
    public static final int SLOT_STATS       = 21;
    public static final int SLOT_SETTINGS    = 23;
    public static final int SLOT_STOP        = 25;

    /**
     * Settings-menu slots, laid out on the same grid as the main menu. SLOT_TIME_DOWN equals
     * SLOT_ITEM and SLOT_BACK equals SLOT_STOP, so a slot number alone does not identify a button
     * without the inventory title.
     */
    public static final int SLOT_TIME_DOWN    = 10;
    public static final int SLOT_TIME_DISPLAY = 11;
    public static final int SLOT_TIME_UP      = 12;
    public static final int SLOT_ER_DOWN      = 14;
    public static final int SLOT_ER_DISPLAY   = 15;
    public static final int SLOT_ER_UP        = 16;
    public static final int SLOT_INFINITY_TOGGLE = 19;
    public static final int SLOT_SPEC_TOGGLE     = 21;
    public static final int SLOT_BACK            = 25;

    /**
     * The empty string forces String concatenation, so the two ChatColor codes are joined as text
     * and not combined some other way.
     */
    public static final String MAIN_TITLE     = ChatColor.DARK_RED + "" + ChatColor.BOLD + "TalreVia";
    public static final String SETTINGS_TITLE = ChatColor.DARK_RED + "" + ChatColor.BOLD + "TalreVia » Settings";

    private final TalreVia plugin;

    public FodGui(TalreVia plugin) {
        this.plugin = plugin;
    }

    /**
     * The null holder and the title are all that mark this inventory. The glass fill must come
     * before the buttons, because fill writes to every slot and would otherwise cover them.
     */
    public Inventory build(Player player, boolean multiplayerOn, boolean hasActiveSession) {
        Inventory inv = Bukkit.createInventory(null, 27, MAIN_TITLE);
        fill(inv, Material.GRAY_STAINED_GLASS_PANE);

        // While a session runs, each mode slot gets a red-dye locked button named from a Lang key
        // rather than from the GameMode itself, and the multiplayer slot gets a locked button
        // instead of the toggle. The stats, settings and stop slots are filled in both cases.
        if (hasActiveSession) {
            inv.setItem(SLOT_ITEM,        lockedButton(Lang.get("mode.item.name")));
            inv.setItem(SLOT_BIOME,       lockedButton(Lang.get("mode.biome.name")));
            inv.setItem(SLOT_MOB,         lockedButton(Lang.get("mode.mob.name")));
            inv.setItem(SLOT_ACHIEVEMENT, lockedButton(Lang.get("mode.achievement.name")));
            inv.setItem(SLOT_MULTIPLAYER, lockedMultiplayer());
        } else {
            inv.setItem(SLOT_ITEM,        modeButton(GameMode.ITEM));
            inv.setItem(SLOT_BIOME,       modeButton(GameMode.BIOME));
            inv.setItem(SLOT_MOB,         modeButton(GameMode.MOB));
            inv.setItem(SLOT_ACHIEVEMENT, modeButton(GameMode.ACHIEVEMENT));
            inv.setItem(SLOT_MULTIPLAYER, multiplayerButton(multiplayerOn));
        }

        // Both counts are looked up by the player's UUID. statsButton treats wins as the total and
        // subtracts mpWins from it.
        int wins   = plugin.getScoreManager().getWins(player.getUniqueId());
        int mpWins = plugin.getScoreManager().getMultiplayerWins(player.getUniqueId());
        inv.setItem(SLOT_STATS,    statsButton(wins, mpWins));

        inv.setItem(SLOT_SETTINGS, settingsButton());
        inv.setItem(SLOT_STOP,     stopButton(hasActiveSession));
        return inv;
    }

    /**
     * Reads the current config values each time the menu is built, so reopening the menu shows any
     * change. The defaults here (300 seconds, 3 rounds, spectator on, infinity off) match those in
     * settingsButton and must stay in step with them.
     */
    public Inventory buildSettings() {
        int countdown   = plugin.getConfig().getInt("countdown-seconds", 300);
        int easyRounds  = plugin.getConfig().getInt("easy-rounds", 3);
        boolean specOn  = plugin.getConfig().getBoolean("spectator-on-fail", true);
        boolean infinityOn = plugin.getConfig().getBoolean("infinity-mode", false);

        Inventory inv = Bukkit.createInventory(null, 27, SETTINGS_TITLE);
        fill(inv, Material.GRAY_STAINED_GLASS_PANE);

        // Each setting is a down button, a display and an up button in adjacent slots (10-11-12
        // for time, 14-15-16 for easy rounds). This method only shows the values; it does not
        // change them.
        inv.setItem(SLOT_TIME_DOWN,
                btn(Material.RED_DYE,    ChatColor.RED + Lang.get("settings.time.down"),
                        List.of(ChatColor.GRAY + Lang.get("settings.time.down.d"))));
        inv.setItem(SLOT_TIME_DISPLAY, timeDisplay(countdown));
        inv.setItem(SLOT_TIME_UP,
                btn(Material.LIME_DYE,  ChatColor.GREEN + Lang.get("settings.time.up"),
                        List.of(ChatColor.GRAY + Lang.get("settings.time.up.d"))));

        inv.setItem(SLOT_ER_DOWN,
                btn(Material.RED_DYE,    ChatColor.RED + Lang.get("settings.er.down"),
                        List.of(ChatColor.GRAY + Lang.get("settings.er.down.d"))));
        inv.setItem(SLOT_ER_DISPLAY, erDisplay(easyRounds));
        inv.setItem(SLOT_ER_UP,
                btn(Material.LIME_DYE,  ChatColor.GREEN + Lang.get("settings.er.up"),
                        List.of(ChatColor.GRAY + Lang.get("settings.er.up.d"))));

        inv.setItem(SLOT_INFINITY_TOGGLE, infinityToggle(infinityOn));
        inv.setItem(SLOT_SPEC_TOGGLE,     spectatorToggle(specOn));
        // The leading empty lore line puts a blank line between the item name and its description,
        // as the other buttons do.
        inv.setItem(SLOT_BACK,
                btn(Material.ARROW, ChatColor.YELLOW + Lang.get("settings.back.title"),
                        List.of("", ChatColor.GRAY + Lang.get("settings.back.desc"))));

        return inv;
    }

    /**
     * The title is built from the mode's own color and display name, and the icon comes from
     * iconFor, so adding a mode requires a case there.
     */
    private ItemStack modeButton(GameMode mode) {
        return make(iconFor(mode), mode.getColor() + "" + ChatColor.BOLD + mode.getDisplayName(),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + mode.getDescription(),
                        "",
                        ChatColor.DARK_GRAY + Lang.get("gui.mode.tier"),
                        "",
                        ChatColor.YELLOW + Lang.get("gui.mode.start")
                ));
    }

    /**
     * Lang.format inserts modeName into the localized title template.
     */
    private ItemStack lockedButton(String modeName) {
        return make(Material.RED_DYE,
                ChatColor.RED + "" + ChatColor.BOLD + Lang.format("gui.locked.title", modeName),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + Lang.get("gui.locked.desc1"),
                        ChatColor.GRAY + Lang.get("gui.locked.desc2"),
                        ChatColor.RED  + Lang.get("gui.locked.desc3"),
                        "",
                        ChatColor.DARK_GRAY + Lang.get("gui.locked.note")
                ));
    }

    private ItemStack lockedMultiplayer() {
        return make(Material.RED_DYE,
                ChatColor.RED + "" + ChatColor.BOLD + Lang.get("gui.mp.locked.title"),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + Lang.get("gui.mp.locked.desc1"),
                        ChatColor.GRAY + Lang.get("gui.mp.locked.desc2"),
                        "",
                        ChatColor.DARK_GRAY + Lang.get("gui.mp.locked.note")
                ));
    }

    /**
     * The state label is formatted into the title, so one Lang template covers both states. The
     * lime or gray dye mirrors the on or off state.
     */
    private ItemStack multiplayerButton(boolean on) {
        String stateLabel = on
                ? ChatColor.GREEN + "" + ChatColor.BOLD + Lang.get("gui.mp.on")
                : ChatColor.GRAY  + "" + ChatColor.BOLD + Lang.get("gui.mp.off");
        return make(on ? Material.LIME_DYE : Material.GRAY_DYE,
                ChatColor.AQUA + "" + ChatColor.BOLD + Lang.format("gui.mp.title", stateLabel),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + Lang.get("gui.mp.desc1"),
                        ChatColor.GRAY + Lang.get("gui.mp.desc2"),
                        ChatColor.GRAY + Lang.get("gui.mp.desc3"),
                        "",
                        ChatColor.YELLOW + Lang.get("gui.mp.toggle")
                ));
    }

    /**
     * The solo line is derived as total minus multiplayer wins. For example, 7 wins with 2
     * multiplayer wins gives 7 total, 5 solo and 2 multiplayer.
     */
    private ItemStack statsButton(int wins, int mpWins) {
        return make(Material.NETHER_STAR,
                ChatColor.GOLD + "" + ChatColor.BOLD + Lang.get("gui.stats.title"),
                Arrays.asList(
                        "",
                        ChatColor.WHITE + Lang.format("gui.stats.total", wins),
                        ChatColor.WHITE + Lang.format("gui.stats.solo",  wins - mpWins),
                        ChatColor.WHITE + Lang.format("gui.stats.mp",    mpWins),
                        "",
                        ChatColor.YELLOW + Lang.get("gui.stats.click")
                ));
    }

    /**
     * Shows a read-only summary of all four settings on the main menu. It is the only place where
     * the on/off labels go through c(), so '&' color codes in those Lang strings are rendered here
     * but not in the toggle buttons.
     */
    private ItemStack settingsButton() {
        int countdown    = plugin.getConfig().getInt("countdown-seconds", 300);
        int easyRounds   = plugin.getConfig().getInt("easy-rounds", 3);
        boolean specOn   = plugin.getConfig().getBoolean("spectator-on-fail", true);
        boolean infOn    = plugin.getConfig().getBoolean("infinity-mode", false);
        String  on       = c(Lang.get("cfg.on"));
        String  off      = c(Lang.get("cfg.off"));
        return make(Material.COMPARATOR,
                ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + Lang.get("gui.settings.title"),
                Arrays.asList(
                        "",
                        ChatColor.WHITE + Lang.format("settings.time.title", formatTime(countdown)),
                        ChatColor.WHITE + Lang.format("settings.er.title", easyRounds),
                        ChatColor.WHITE + Lang.format("settings.spec.title", specOn ? on : off),
                        ChatColor.WHITE + Lang.format("settings.inf.title",  infOn  ? on : off),
                        "",
                        ChatColor.YELLOW + Lang.get("gui.settings.click")
                ));
    }

    /**
     * Gives a red barrier button when there is a session to stop. Otherwise it gives a dim
     * light-gray dye with a plain, non-bold title, signalling that there is nothing to stop.
     */
    private ItemStack stopButton(boolean hasSession) {
        if (hasSession) {
            return make(Material.BARRIER,
                    ChatColor.RED + "" + ChatColor.BOLD + Lang.get("gui.stop.title"),
                    Arrays.asList(
                            "",
                            ChatColor.GRAY + Lang.get("gui.stop.desc1"),
                            ChatColor.GRAY + Lang.get("gui.stop.desc2"),
                            "",
                            ChatColor.RED  + Lang.get("gui.stop.click")
                    ));
        } else {
            return make(Material.LIGHT_GRAY_DYE,
                    ChatColor.DARK_GRAY + Lang.get("gui.stop.none.title"),
                    List.of(
                            "",
                            ChatColor.DARK_GRAY + Lang.get("gui.stop.none.desc")
                    ));
        }
    }

    /**
     * The lore's current-value line gets both the raw seconds and the formatted form. For example,
     * 300 gives "300" and "5 min".
     */
    private ItemStack timeDisplay(int seconds) {
        return make(Material.CLOCK,
                ChatColor.YELLOW + "" + ChatColor.BOLD + Lang.format("settings.time.title", formatTime(seconds)),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + Lang.format("settings.time.current", seconds, formatTime(seconds)),
                        "",
                        ChatColor.DARK_GRAY + Lang.get("settings.time.limits")
                ));
    }

    private ItemStack erDisplay(int rounds) {
        return make(Material.GRASS_BLOCK,
                ChatColor.GREEN + "" + ChatColor.BOLD + Lang.format("settings.er.title", rounds),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + Lang.format("settings.er.desc", rounds),
                        "",
                        ChatColor.DARK_GRAY + Lang.get("settings.er.limits")
                ));
    }

    /**
     * Reuses the multiplayer on/off Lang keys for its state label, so changing those texts also
     * changes this toggle. The lore always lists both the on and the off behaviour, whatever the
     * current state.
     */
    private ItemStack infinityToggle(boolean on) {
        String stateLabel = on
                ? ChatColor.GREEN + "" + ChatColor.BOLD + Lang.get("gui.mp.on")
                : ChatColor.GRAY  + "" + ChatColor.BOLD + Lang.get("gui.mp.off");
        return make(on ? Material.LIME_DYE : Material.GRAY_DYE,
                ChatColor.AQUA + "" + ChatColor.BOLD + Lang.format("settings.inf.title", stateLabel),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + Lang.get("settings.inf.on_a"),
                        ChatColor.GRAY + Lang.get("settings.inf.on_b"),
                        ChatColor.GRAY + Lang.get("settings.inf.on_c"),
                        ChatColor.GRAY + Lang.get("settings.inf.on_d"),
                        "",
                        ChatColor.GRAY + Lang.get("settings.inf.off_a"),
                        "",
                        ChatColor.YELLOW + Lang.get("settings.inf.toggle")
                ));
    }

    /**
     * Like infinityToggle, it uses the gui.mp on/off labels, but the off state is red instead of
     * gray, and the title is white and not bold.
     */
    private ItemStack spectatorToggle(boolean on) {
        String stateLabel = on
                ? ChatColor.GREEN + "" + ChatColor.BOLD + Lang.get("gui.mp.on")
                : ChatColor.RED   + "" + ChatColor.BOLD + Lang.get("gui.mp.off");
        return make(on ? Material.LIME_DYE : Material.GRAY_DYE,
                ChatColor.WHITE + Lang.format("settings.spec.title", stateLabel),
                Arrays.asList(
                        "",
                        ChatColor.GRAY + Lang.get("settings.spec.on_a"),
                        ChatColor.GRAY + Lang.get("settings.spec.on_b"),
                        "",
                        ChatColor.GRAY + Lang.get("settings.spec.off_a"),
                        ChatColor.GRAY + Lang.get("settings.spec.off_b"),
                        "",
                        ChatColor.YELLOW + Lang.get("settings.spec.toggle")
                ));
    }

    /**
     * This switch expression has no default, so it compiles only while it covers every GameMode
     * constant. Adding a mode forces a new case here.
     */
    private Material iconFor(GameMode mode) {
        return switch (mode) {
            case ITEM        -> Material.DIAMOND;
            case BIOME       -> Material.GRASS_BLOCK;
            case MOB         -> Material.ZOMBIE_HEAD;
            case ACHIEVEMENT -> Material.NETHER_STAR;
        };
    }

    /**
     * Uses one ItemStack for all slots, named with a single space so hovering over the filler
     * shows no item name. If meta is null, the unnamed item is used as it is.
     */
    private void fill(Inventory inv, Material mat) {
        ItemStack glass = new ItemStack(mat);
        ItemMeta meta = glass.getItemMeta();
        if (meta != null) { meta.setDisplayName(" "); glass.setItemMeta(meta); }
        for (int i = 0; i < inv.getSize(); i++) inv.setItem(i, glass);
    }

    /**
     * A plain alias for make, used by buildSettings.
     */
    private ItemStack btn(Material mat, String name, List<String> lore) { return make(mat, name, lore); }

    /**
     * The name and lore are applied only when getItemMeta returns non-null meta. Otherwise a bare
     * item of the material is returned.
     */
    private ItemStack make(Material mat, String name, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) { meta.setDisplayName(name); meta.setLore(lore); item.setItemMeta(meta); }
        return item;
    }

    /**
     * Converts '&'-prefixed codes into Minecraft section-sign color codes.
     */
    private String c(String s) { return ChatColor.translateAlternateColorCodes('&', s); }

    /**
     * Chooses one of three forms. Under 60 it gives seconds, as 45 gives "45s". Whole minutes give
     * "min", as 300 gives "5 min". Anything else gives m:ss, as 90 gives "1:30" and 605 gives
     * "10:05". Negative values fall into the first case, so -5 gives "-5s".
     */
    private String formatTime(int secs) {
        if (secs < 60) return secs + "s";
        if (secs % 60 == 0) return (secs / 60) + " min";
        // %02d pads the remaining seconds to two digits, so 65 gives "1:05" and not "1:5".
        return (secs / 60) + ":" + String.format("%02d", secs % 60);
    }
}
