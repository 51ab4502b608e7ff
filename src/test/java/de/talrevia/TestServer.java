package de.talrevia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

import standin.StandInServer;

/**
 * Runs the stand-in server in a folder with TalreVia loaded from its plugin.yml and enabled, as the
 * server loads it, and hands back what the server prints for the lines it is given.
 */
final class TestServer {

    final File folder;
    private ByteArrayOutputStream out;
    private StandInServer host;
    TalreVia plugin;

    /**
     * Settings such as "easy-rounds: 0" replace those of the bundled config.yml before the first
     * start; without any, the plugin writes its config.yml itself.
     */
    TestServer(File folder, String... settings) throws Exception {
        this.folder = folder;
        if (settings.length > 0) writeConfig(settings);
        start();
    }

    private void writeConfig(String... settings) throws Exception {
        String config = new String(TestServer.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        for (String setting : settings) {
            config = config.replaceAll("(?m)^" + setting.substring(0, setting.indexOf(':')) + ":.*$", setting);
        }
        File file = new File(folder, "plugins/TalreVia/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
    }

    void start() throws Exception {
        out    = new ByteArrayOutputStream();
        host   = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        plugin = (TalreVia) host.load(TestServer.class.getClassLoader());
    }

    void stop() { host.stop(); }

    /** Runs the input lines and returns what the server printed meanwhile. */
    String run(String... lines) {
        int from = out.size();
        for (String line : lines) host.handle(line);
        byte[] all = out.toByteArray();
        return new String(Arrays.copyOfRange(all, from, all.length), StandardCharsets.UTF_8);
    }

    String all() { return out.toString(StandardCharsets.UTF_8); }

    boolean running() { return host.getServer().isRunning(); }

    Player player(String name) { return host.getServer().getPlayerExact(name); }

    BossBar bar(String name) {
        return host.getServer().getBossBars().stream()
                .filter(b -> b.getPlayers().contains(player(name))).findFirst().orElse(null);
    }

    /** The target in the player's boss bar as a constant name: "[Item] Oak Log | 04:59" gives OAK_LOG. */
    String target(String name) {
        String title = ChatColor.stripColor(bar(name).getTitle());
        int end = title.indexOf(" |");
        return title.substring(title.lastIndexOf("] ", end) + 2, end).toUpperCase().replace(' ', '_');
    }

    static void assertHas(String output, String... parts) {
        for (String part : parts) assertTrue(output.contains(part), "missing \"" + part + "\" in:\n" + output);
    }

    static void assertLacks(String output, String... parts) {
        for (String part : parts) assertFalse(output.contains(part), "unexpected \"" + part + "\" in:\n" + output);
    }
}
