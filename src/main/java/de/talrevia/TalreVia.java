/*
 * Plugin entry point: onEnable saves the default config, loads the language texts, builds the
 * score, game and GUI managers, registers the game and GUI listeners, and binds the commands.
 * onDisable closes the GUI, stops all games and saves scores, skipping any manager that was never
 * created. The static instance and the getters give other classes access to these shared objects.
 */
package de.talrevia;

import de.talrevia.command.ResetWorldCommand;
import de.talrevia.command.StartCommand;
import de.talrevia.command.StatsCommand;
import de.talrevia.command.StopCommand;
import de.talrevia.gui.GuiManager;
import de.talrevia.lang.Lang;
import de.talrevia.score.ScoreManager;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class TalreVia extends JavaPlugin {

    private static TalreVia instance;
    private GameManager gameManager;
    private ScoreManager scoreManager;
    private GuiManager guiManager;
    private ResetWorldCommand resetWorldCommand;

    @Override
    public void onEnable() {
        // Set first so getInstance already works while the managers and commands are being
        // constructed.
        instance = this;
        saveDefaultConfig();
        // Loaded before anything else that builds messages from Lang.
        Lang.load(this);

        scoreManager = new ScoreManager(this);
        gameManager  = new GameManager(this);
        guiManager   = new GuiManager(this);

        // Listeners are registered only after all three managers exist.
        getServer().getPluginManager().registerEvents(gameManager, this);
        getServer().getPluginManager().registerEvents(guiManager,  this);

        // /start und /fod beide auf StartCommand
        StartCommand startCmd = new StartCommand(this);
        // Each name must be declared in the plugin description, or getCommand returns null here.
        getCommand("start").setExecutor(startCmd);
        getCommand("start").setTabCompleter(startCmd);
        // One StartCommand instance serves both command names.
        getCommand("fod").setExecutor(startCmd);
        getCommand("fod").setTabCompleter(startCmd);

        getCommand("fodstop").setExecutor(new StopCommand(this));
        getCommand("fodstats").setExecutor(new StatsCommand(this));

        resetWorldCommand = new ResetWorldCommand(this);
        getCommand("fodresetworld").setExecutor(resetWorldCommand);

        getLogger().info("TalreVia v" + getDescription().getVersion() + " enabled! Lang: " + Lang.getCurrent());
    }

    @Override
    public void onDisable() {
        // The null checks cover an onEnable that stopped before the managers were created; scores
        // are saved last, after all games have stopped.
        if (guiManager  != null) guiManager.cleanup();
        if (gameManager != null) gameManager.stopAll();
        if (scoreManager != null) scoreManager.save();
    }

    public static TalreVia getInstance()       { return instance; }
    public GameManager  getGameManager()        { return gameManager; }
    public ScoreManager getScoreManager()       { return scoreManager; }
    public GuiManager   getGuiManager()         { return guiManager; }
    public ResetWorldCommand getResetWorldCommand() { return resetWorldCommand; }

    public static String color(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
    /**
     * Re-read from the config on every call, with a fallback when no prefix is set.
     */
    public String prefix() { return color(getConfig().getString("prefix", "&8[&cFindOrDie&8]&r")); }
}
