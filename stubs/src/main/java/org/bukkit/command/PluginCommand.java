/* Stand-in for the Bukkit API (the Minecraft server is not available here): a command declared in a plugin's plugin.yml. */
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter    completer;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public String getUsage()                           { return usage; }
    public CommandExecutor getExecutor()               { return executor; }
    public void setExecutor(CommandExecutor executor)  { this.executor = executor; }
    public TabCompleter getTabCompleter()              { return completer; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
