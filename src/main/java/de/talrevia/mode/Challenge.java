/*
 * Holds one immutable search target: a mode plus the target object for that mode. Each factory
 * fills only the target field that matches its mode and leaves the other three null, so readers
 * pick the getter from getMode(). Item, block, biome and mob factories build the display name by
 * passing the upper-cased key value through prettify. The advancement factory takes its name from
 * the caller.
 */
package de.talrevia.mode;

import org.bukkit.Material;
import org.bukkit.advancement.Advancement;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;

/**
 * Repräsentiert eine Suchaufgabe. Kann einen Menge-Typ (Item/Biom/Mob/Achievement)
 * und ein Ziel-Objekt enthalten.
 */
public final class Challenge {

    /**
     * Tells which target field carries the goal. Only that field is non-null.
     */
    private final GameMode mode;
    private final String displayName;          // Was der Spieler sieht
    private final Material targetMaterial;     // Für ITEM
    private final Biome targetBiome;           // Für BIOME
    private final EntityType targetEntityType; // Für MOB
    private final Advancement targetAdvancement;// Für ACHIEVEMENT

    // ─── Factory-Methoden ───────────────────────────────────────────────────

    public static Challenge ofItem(Material mat) {
        // A key value such as "diamond_sword" is upper-cased to "DIAMOND_SWORD", which prettify
        // turns into "Diamond Sword".
        return new Challenge(GameMode.ITEM, prettify(mat.getKey().value().toUpperCase()),
                mat, null, null, null);
    }

    /**
     * Produces exactly the same ITEM challenge as ofItem, so a block target is checked like any
     * item in the inventory.
     */
    public static Challenge ofBlock(Material mat) {
        return new Challenge(GameMode.ITEM, prettify(mat.getKey().value().toUpperCase()),
                mat, null, null, null);
    }

    public static Challenge ofBiome(Biome biome) {
        return new Challenge(GameMode.BIOME, prettify(biome.getKey().value().toUpperCase()),
                null, biome, null, null);
    }

    public static Challenge ofMob(EntityType type) {
        return new Challenge(GameMode.MOB, prettify(type.getKey().value().toUpperCase()),
                null, null, type, null);
    }

    /**
     * The display name is used as given and is not passed through prettify.
     */
    public static Challenge ofAdvancement(Advancement adv, String displayName) {
        return new Challenge(GameMode.ACHIEVEMENT, displayName,
                null, null, null, adv);
    }

    // ─── Konstruktor ────────────────────────────────────────────────────────

    private Challenge(GameMode mode, String displayName, Material mat,
                      Biome biome, EntityType entity, Advancement adv) {
        this.mode = mode;
        this.displayName = displayName;
        this.targetMaterial = mat;
        this.targetBiome = biome;
        this.targetEntityType = entity;
        this.targetAdvancement = adv;
    }

    // ─── Getter ─────────────────────────────────────────────────────────────

    public GameMode getMode() { return mode; }
    public String getDisplayName() { return displayName; }
    public Material getTargetMaterial() { return targetMaterial; }
    public Biome getTargetBiome() { return targetBiome; }
    public EntityType getTargetEntityType() { return targetEntityType; }
    public Advancement getTargetAdvancement() { return targetAdvancement; }

    // ─── Hilfsmethoden ──────────────────────────────────────────────────────

    public static String prettify(String enumName) {
        // A null input yields "???" instead of throwing.
        if (enumName == null) return "???";
        StringBuilder sb = new StringBuilder();
        // Underscores become spaces before splitting. Consecutive underscores leave empty pieces,
        // which are skipped, so "ZOMBIE__VILLAGER" still becomes "Zombie Villager".
        for (String word : enumName.replace('_', ' ').split(" ")) {
            if (!word.isEmpty()) {
                sb.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase())
                        .append(' ');
            }
        }
        // Trim drops the space appended after the last word. An input made only of underscores
        // gives an empty string.
        return sb.toString().trim();
    }
}
