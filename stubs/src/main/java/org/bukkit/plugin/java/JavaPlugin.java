/* Stand-in for the Bukkit API (the Minecraft server is not available here): the base of a plugin: its description,
 * data folder, logger, config.yml and the commands of its plugin.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private Server                server;
    private PluginDescriptionFile description;
    private File                  dataFolder;
    private Logger                logger;
    private FileConfiguration     config;

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server      = server;
        this.description = description;
        this.dataFolder  = dataFolder;
        this.logger      = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord r) {
                server.print("[" + r.getLevel() + "] [" + description.getName() + "] " + r.getMessage());
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        // Commands are kept only under their lower-cased names, so getCommand finds no aliases
        // from plugin.yml, unlike Bukkit, which also resolves a command by its aliases.
        description.getCommands().forEach((name, entries) -> commands.put(name.toLowerCase(),
                new PluginCommand(name, String.valueOf(entries == null ? "/" + name : entries.getOrDefault("usage", "/" + name)))));
    }

    public void onEnable()  {}
    public void onDisable() {}

    @Override public String getName()             { return description.getName(); }
    public Server getServer()                     { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder()                   { return dataFolder; }
    public Logger getLogger()                     { return logger; }
    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name)  { return commands.get(name.toLowerCase()); }

    /**
     * Only the file in the data folder is read, while Bukkit also loads the bundled config.yml as
     * defaults, so a path missing from the file falls back to it there but gives the caller's
     * default or null here.
     */
    public FileConfiguration getConfig() {
        if (config == null) config = YamlConfiguration.loadConfiguration(configFile());
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            logger.severe("Could not save config to " + configFile() + ": " + e.getMessage());
        }
    }

    /** Copies the bundled config.yml into the data folder when it is not there yet. */
    public void saveDefaultConfig() {
        File file = configFile();
        if (file.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The plugin has no config.yml");
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e.getMessage());
        }
    }

    private File configFile() { return new File(dataFolder, "config.yml"); }
}
