/* Stand-in for the Bukkit API (the Minecraft server is not available here): a bar at the top of the screen of its players. */
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String   title;
    private BarColor color;
    private double   progress = 1.0;

    /**
     * The style argument is ignored and not kept, while Bukkit's BossBar keeps it for getStyle and
     * setStyle.
     */
    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
    }

    public String getTitle()              { return title; }
    public void setTitle(String title)    { this.title = title; }
    public BarColor getColor()            { return color; }
    public void setColor(BarColor color)  { this.color = color; }
    public double getProgress()           { return progress; }
    public List<Player> getPlayers()      { return List.copyOf(players); }
    public void addPlayer(Player player)  { if (!players.contains(player)) players.add(player); }
    public void removeAll()               { players.clear(); }

    public void setProgress(double progress) {
        if (!(progress >= 0.0 && progress <= 1.0)) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0");
        this.progress = progress;
    }
}
