/* Stand-in for the Bukkit API (the Minecraft server is not available here): a "namespace:key" identifier. */
package org.bukkit;

public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key       = key;
    }

    public static NamespacedKey minecraft(String key) { return new NamespacedKey(MINECRAFT, key); }

    /** "story/mine_stone" is read as minecraft:story/mine_stone; an empty or malformed string gives null. */
    public static NamespacedKey fromString(String string) {
        if (string == null || string.isEmpty()) return null;
        String[] parts = string.split(":", -1);
        if (parts.length > 2) return null;
        String ns  = parts.length == 2 ? parts[0] : MINECRAFT;
        String key = parts[parts.length - 1];
        if (ns.isEmpty() || key.isEmpty()) return null;
        return new NamespacedKey(ns.toLowerCase(), key.toLowerCase());
    }

    public String getNamespace() { return namespace; }
    /** The key without its namespace, as the server's own key type gives it. */
    public String value()        { return key; }

    @Override public String toString() { return namespace + ":" + key; }
    @Override public int hashCode()    { return toString().hashCode(); }
    @Override public boolean equals(Object o) {
        return o instanceof NamespacedKey k && k.toString().equals(toString());
    }
}
