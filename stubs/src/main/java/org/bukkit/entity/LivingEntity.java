/* Stand-in for the Bukkit API (the Minecraft server is not available here): a mob that a player can kill. */
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private final Player killer;

    public LivingEntity(EntityType type, Player killer) {
        super(type);
        this.killer = killer;
    }

    /** The player who killed it, or null. */
    public Player getKiller() { return killer; }
}
