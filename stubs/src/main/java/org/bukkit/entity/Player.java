/* Stand-in for the Bukkit API (the Minecraft server is not available here): an online player. What the
 * player gets (chat, titles, sounds, menus, death, kick) is printed on a line with the player's name. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.block.Biome;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements CommandSender {

    private final Server          server;
    private final String          name;
    private final UUID            id;
    private final boolean         op;
    private final PlayerInventory inventory    = new PlayerInventory();
    private final Inventory       crafting     = new Inventory(5, "Crafting");
    private final Set<String>     advancements = new HashSet<>();
    private boolean  online     = true;
    private boolean  dead       = false;
    private double   health     = 20.0;
    private int      foodLevel  = 20;
    private float    saturation = 5.0f;
    private GameMode gameMode   = GameMode.SURVIVAL;
    private Biome    biome      = Biome.PLAINS;
    private InventoryView openView;

    /** The UUID follows from the name, as on a server in offline mode, so it is the same at every start. */
    public Player(Server server, String name, boolean op) {
        this.server = server;
        this.name   = name;
        this.op     = op;
        this.id     = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // ── Bukkit API ───────────────────────────────────────────────────────────

    public UUID getUniqueId()                     { return id; }
    @Override public String getName()             { return name; }
    @Override public boolean hasPermission(String permission) { return server.hasPermission(op, permission); }
    public boolean isOnline()                     { return online; }
    public PlayerInventory getInventory()         { return inventory; }
    public Location getLocation()                 { return new Location(biome); }
    public GameMode getGameMode()                 { return gameMode; }
    /**
     * The mode is set directly, whereas Bukkit first fires a cancellable
     * PlayerGameModeChangeEvent, which is never fired here.
     */
    public void setGameMode(GameMode mode)        { this.gameMode = mode; }
    public double getHealth()                     { return health; }
    public int getFoodLevel()                     { return foodLevel; }
    public void setFoodLevel(int food)            { this.foodLevel = food; }
    public void setSaturation(float saturation)   { this.saturation = saturation; }

    @Override
    public void sendMessage(String message) { say(message); }

    /**
     * The fade-in, stay and fade-out times are ignored and the title is only printed, while Bukkit
     * shows it to the client for those tick counts.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        say("title: " + title + " / " + subtitle);
    }

    /**
     * The location, volume and pitch are ignored and only the sound's name is printed, unlike
     * Bukkit, which plays the sound at that location with that volume and pitch.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { say("sound: " + sound); }

    /** Health 0 or less kills the player, who stays dead until respawning. */
    public void setHealth(double health) {
        // The upper bound here is a fixed 20, while Bukkit rejects health above the player's
        // maximum health, which need not be 20.
        if (health < 0 || health > 20) throw new IllegalArgumentException("Health must be between 0 and 20");
        this.health = health;
        if (health <= 0 && !dead) { dead = true; say("died"); }
    }

    public AdvancementProgress getAdvancementProgress(Advancement advancement) {
        return new AdvancementProgress(advancements.contains(advancement.getKey().toString()));
    }

    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(crafting, "Crafting");
    }

    public InventoryView openInventory(Inventory inv) {
        openView = new InventoryView(inv, inv.getTitle());
        say("menu: " + inv.getTitle());
        printButtons(inv);
        return openView;
    }

    /**
     * No InventoryCloseEvent is fired here, unlike Bukkit, where closing an open inventory fires
     * one to the listeners.
     */
    public void closeInventory() {
        if (openView == null) return;
        openView = null;
        say("menu closed");
    }

    /** Removes the player from the server, which fires PlayerQuitEvent. */
    public void kickPlayer(String message) {
        say("kicked: " + message.replace("\n", " / "));
        server.quit(this);
    }

    // ── Host side: what the stand-in server does for a player's actions ──────

    public void setOffline()           { online = false; openView = null; }
    public void moveTo(Biome biome)    { this.biome = biome; }
    public void award(Advancement adv) { advancements.add(adv.getKey().toString()); }

    public void respawn() {
        if (!dead) { say("is not dead"); return; }
        dead   = false;
        health = 20.0;
        foodLevel = 20;
        server.getPluginManager().callEvent(new PlayerRespawnEvent(this));
        say("respawned");
    }

    /** A click that no listener cancels picks the item up into the player's inventory. */
    public void click(int slot) {
        InventoryView view = getOpenInventory();
        Inventory top = view.getTopInventory();
        ItemStack current = slot >= 0 && slot < top.getSize() ? top.getItem(slot) : null;
        InventoryClickEvent event = new InventoryClickEvent(view, this, top, slot, current);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && current != null) {
            top.setItem(slot, null);
            inventory.addItem(current);
            say("took " + current.getType());
        }
    }

    /** A drag that no listener cancels puts the first item of the player's inventory into the slot. */
    public void drag(int slot) {
        InventoryView view = getOpenInventory();
        InventoryDragEvent event = new InventoryDragEvent(view, this);
        server.getPluginManager().callEvent(event);
        ItemStack[] contents = inventory.getContents();
        for (int i = 0; i < contents.length && !event.isCancelled(); i++) {
            if (contents[i] == null) continue;
            view.getTopInventory().setItem(slot, contents[i]);
            inventory.setItem(i, null);
            say("placed " + contents[i].getType());
            return;
        }
    }

    /** Prints game mode, health, food, biome, boss bars, inventory and the open menu's buttons. */
    public void look() {
        say("look: " + gameMode + ", health " + health + ", food " + foodLevel + ", biome " + biome + (dead ? ", dead" : ""));
        for (BossBar bar : server.getBossBars()) {
            if (bar.getPlayers().contains(this)) {
                say("bossbar: " + bar.getTitle() + " (" + bar.getColor() + " " + String.format("%.2f", bar.getProgress()) + ")");
            }
        }
        StringBuilder items = new StringBuilder();
        for (ItemStack s : inventory.getContents()) if (s != null) items.append(' ').append(s.getType());
        say("inventory:" + items);
        if (openView != null) {
            say("menu: " + openView.getTitle());
            printButtons(openView.getTopInventory());
        }
    }

    private void printButtons(Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s == null || s.getType().name().endsWith("GLASS_PANE")) continue;
            say("  " + i + " " + s.getType() + ": " + s.getItemMeta().getDisplayName());
        }
    }

    private void say(String text) { server.print("[" + name + "] " + ChatColor.stripColor(text)); }
}
