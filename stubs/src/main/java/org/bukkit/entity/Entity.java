/* Stand-in for the Bukkit API (the Minecraft server is not available here): an entity of a type. */
package org.bukkit.entity;

public class Entity {
    private final EntityType type;

    public Entity(EntityType type) { this.type = type; }

    public EntityType getType() { return type; }
}
