/* Stand-in for the Bukkit API (the Minecraft server is not available here): what clicks in an inventory. */
package org.bukkit.entity;

public abstract class HumanEntity extends LivingEntity {
    protected HumanEntity() { super(null, null); }
}
