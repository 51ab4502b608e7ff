/* Stand-in for the Bukkit API (the Minecraft server is not available here): the sounds the plugin plays. */
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_NOTE_BLOCK_BASS, BLOCK_NOTE_BLOCK_CHIME, BLOCK_NOTE_BLOCK_PLING,
    ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO, ENTITY_WITHER_SPAWN, ITEM_BOOK_PAGE_TURN,
    UI_TOAST_CHALLENGE_COMPLETE
}
