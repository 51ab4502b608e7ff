/* Stand-in for the Bukkit API (the Minecraft server is not available here): a plugin's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(InputStream in) { this.yml = new Yaml().load(in); }

    public String getName()    { return String.valueOf(yml.get("name")); }
    public String getVersion() { return String.valueOf(yml.get("version")); }
    public String getMain()    { return String.valueOf(yml.get("main")); }

    /** Command name to its entries (description, usage, aliases). */
    public Map<String, Map<String, Object>> getCommands()    { return section("commands"); }
    /** Permission name to its entries (description, default). */
    public Map<String, Map<String, Object>> getPermissions() { return section("permissions"); }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> section(String name) {
        Object value = yml.get(name);
        return value instanceof Map ? (Map<String, Map<String, Object>>) value : Map.of();
    }
}
