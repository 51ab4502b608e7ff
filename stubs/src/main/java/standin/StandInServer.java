/* Stand-in for the Minecraft server, which cannot be had here: the host's part and no more. Started in
 * a server folder, it creates the worlds, loads each plugin jar of plugins/ and then reads one line
 * at a time, as players and the console would act, until "stop" or the end of input:
 *
 *   join NAME [op]            a player joins (op: as operator)
 *   NAME /COMMAND ARGS...     the player types a command; "/COMMAND ARGS..." alone: the console does
 *   NAME tab /COMMAND ARGS... prints the tab completions of the last word
 *   NAME click SLOT           the player clicks a slot of the open menu; NAME drag SLOT drags onto it
 *   NAME give MATERIAL        the item goes into the player's inventory
 *   NAME goto BIOME           the player stands in that biome
 *   NAME kill ENTITY_TYPE     the player kills a mob of that type
 *   NAME award KEY            the player completes an advancement, e.g. minecraft:story/mine_stone
 *   NAME respawn | look | quit
 *   wait SECONDS              the server runs that many seconds, 20 ticks each
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.advancement.Advancement;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {

    private final File   folder;
    private final Server server;

    public StandInServer(File folder, PrintStream out) throws Exception {
        this.folder = folder;
        this.server = new Server(folder, out);
    }

    public Server getServer() { return server; }

    public static void main(String[] args) throws Exception {
        StandInServer host = new StandInServer(new File(args.length > 0 ? args[0] : ".").getAbsoluteFile(), System.out);
        host.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (host.server.isRunning() && (line = in.readLine()) != null) {
            try {
                host.handle(line);
            } catch (RuntimeException e) {
                host.server.print("[SEVERE] " + e);
                e.printStackTrace(System.out);
            }
        }
        host.stop();
    }

    // ── Plugins ──────────────────────────────────────────────────────────────

    /** Loads each jar of plugins/, each with its own class loader. */
    public void loadPlugins() throws Exception {
        File dir = new File(folder, "plugins");
        dir.mkdirs();
        File[] jars = dir.listFiles(f -> f.getName().endsWith(".jar"));
        if (jars == null) return;
        Arrays.sort(jars);
        for (File jar : jars) {
            load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
    }

    /** Reads plugin.yml from the loader, builds the main class, gives it plugins/NAME/ and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("No plugin.yml");
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(new File(folder, "plugins"), description.getName()));
        server.addPlugin(plugin);
        server.print("[INFO] [" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plugins, last loaded first. */
    public void stop() {
        server.shutdown();
        List<JavaPlugin> plugins = new ArrayList<>(server.getPlugins());
        Collections.reverse(plugins);
        for (JavaPlugin plugin : plugins) {
            server.print("[INFO] [" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
        }
        server.print("Server stopped");
    }

    // ── Input lines ──────────────────────────────────────────────────────────

    public void handle(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) return;
        server.print("> " + trimmed);
        String[] w = trimmed.split("\\s+");
        if (trimmed.startsWith("/")) { server.dispatchCommand(server.getConsoleSender(), trimmed.substring(1)); return; }
        switch (w[0]) {
            case "stop" -> server.shutdown();
            case "wait" -> {
                long ticks = Math.round(Double.parseDouble(w[1]) * 20);
                for (long i = 0; i < ticks && server.isRunning(); i++) server.getScheduler().tick();
            }
            case "join" -> server.join(w[1], w.length > 2 && w[2].equalsIgnoreCase("op"));
            default     -> playerAction(w, line.substring(line.indexOf(w[0]) + w[0].length()).replaceFirst("^\\s+", ""));
        }
    }

    private void playerAction(String[] w, String rest) {
        Player p = server.getPlayerExact(w[0]);
        if (p == null) { server.print("No player " + w[0] + " is online"); return; }
        if (rest.startsWith("/")) { server.dispatchCommand(p, rest.substring(1)); return; }
        String arg = w.length > 2 ? w[2] : "";
        switch (w[1]) {
            case "tab"     -> server.print("[" + p.getName() + "] tab: "
                                + String.join(", ", server.tabComplete(p, rest.substring(3).trim().substring(1) + (rest.endsWith(" ") ? " " : ""))));
            case "click"   -> p.click(Integer.parseInt(arg));
            case "drag"    -> p.drag(Integer.parseInt(arg));
            case "give"    -> p.getInventory().addItem(new ItemStack(Material.valueOf(arg.toUpperCase())));
            case "goto"    -> p.moveTo(Biome.valueOf(arg.toUpperCase()));
            case "kill"    -> server.getPluginManager().callEvent(
                                new EntityDeathEvent(new LivingEntity(EntityType.valueOf(arg.toUpperCase()), p)));
            case "award"   -> {
                Advancement adv = server.getAdvancement(NamespacedKey.fromString(arg));
                if (adv == null) server.print("No advancement " + arg);
                else p.award(adv);
            }
            case "respawn" -> p.respawn();
            case "look"    -> p.look();
            case "quit"    -> server.quit(p);
            default        -> server.print("Unknown action: " + w[1]);
        }
    }
}
