/* Stand-in for the Bukkit API (the Minecraft server is not available here): static access to the running stand-in Server. */
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.advancement.Advancement;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    /** The stand-in server sets itself here when it starts; a new server replaces the old one. */
    public static void setServer(Server s)                      { server = s; }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID id)                     { return server.getPlayer(id); }
    public static BukkitScheduler getScheduler()                { return server.getScheduler(); }
    public static List<World> getWorlds()                       { return server.getWorlds(); }
    public static void shutdown()                               { server.shutdown(); }
    public static Advancement getAdvancement(NamespacedKey key) { return server.getAdvancement(key); }
    public static Iterator<Advancement> advancementIterator()   { return server.advancementIterator(); }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return server.createBossBar(title, color, style);
    }

    /** The holder is not kept: the stand-in has no block or entity that owns an inventory. */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
