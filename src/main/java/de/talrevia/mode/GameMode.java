package de.talrevia.mode;

import de.talrevia.lang.Lang;

import org.bukkit.ChatColor;

/**
 * Definiert die verschiedenen Spielmodus-Kategorien.
 * Jeder Modus hat eine Pool-Analyse-Strategie (ItemPool, BiomePool, MobPool, AdvancementPool).
 */
public enum GameMode {

    ITEM(ChatColor.AQUA),
    BIOME(ChatColor.YELLOW),
    MOB(ChatColor.LIGHT_PURPLE),
    ACHIEVEMENT(ChatColor.GOLD);

    private final ChatColor color;

    GameMode(ChatColor color) {
        this.color = color;
    }

    /** Farbe des Modus für UI-Elemente. */
    public ChatColor getColor() {
        return color;
    }

    /** Lesbarer Name aus der Locale-Datei. */
    public String getDisplayName() {
        // Builds the locale key from the lower-case constant name, e.g. ACHIEVEMENT becomes
        // "mode.achievement.name". Every constant needs both its ".name" and ".desc" entries.
        return Lang.get("mode." + name().toLowerCase() + ".name");
    }

    /** Beschreibung des Modus aus der Locale-Datei. */
    public String getDescription() {
        return Lang.get("mode." + name().toLowerCase() + ".desc");
    }

    /** Parst einen Modus-String (z.B. aus Befehls-Argument). */
    public static GameMode fromArg(String arg) {
        // Matching ignores case. Null or unknown input yields null, which callers must handle.
        if (arg == null) return null;
        return switch (arg.toLowerCase()) {
            case "item", "items", "block", "blocks" -> ITEM;
            case "biome", "biomes" -> BIOME;
            case "mob", "mobs" -> MOB;
            case "achievement", "achievements", "adv", "advance" -> ACHIEVEMENT;
            default -> null;
        };
    }
}
