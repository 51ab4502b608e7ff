/*
 * Resolves message keys to English or German text for the plugin, with the language chosen from
 * the plugin configuration. load reads the "language" setting into the shared static field
 * current. get consults the German table only while current is DE, then falls back to the English
 * table and finally to the key itself. format builds on get by filling numbered {n} placeholders.
 * Both tables are fixed at class initialization, so a key present only in EN still shows English
 * text under German.
 */
package de.talrevia.lang;

import de.talrevia.TalreVia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Simple localization system.
 * Language is set in config.yml: language: "en" or "de"
 */
public final class Lang {

    /**
     * The private constructor keeps the class static-only; all state lives in static fields and
     * every entry point is a static method.
     */
    private Lang() {}

    /**
     * Only two languages exist: load maps any configured code other than "de" to EN. A new value
     * here would also need a branch in load, a table like DE and a check in get.
     */
    public enum Language { EN, DE }

    /**
     * Process-wide selected language shared by every caller of get and format. It starts as EN, so
     * lookups made before load runs return English text, and each later call of load overwrites
     * it.
     */
    private static Language current = Language.EN;

    /**
     * Sets current from the plugin configuration. get never rereads the config, so a changed
     * setting takes effect only when load runs again.
     */
    public static void load(TalreVia plugin) {
        // The default "en" applies when the key is absent. Lowercasing makes "DE" and "De" match,
        // but a value such as "de_DE" or "fr" does not equal "de" and so selects English.
        String code = plugin.getConfig().getString("language", "en").toLowerCase();
        current = code.equals("de") ? Language.DE : Language.EN;
        // Logs the enum name, e.g. "Language: DE", so the effective choice is visible even when an
        // unrecognized code fell back to EN.
        plugin.getLogger().info("Language: " + current.name());
    }

    /**
     * Returns the value set by the latest load, or EN if load has not run.
     */
    public static Language getCurrent() { return current; }

    /**
     * Lookup works in three steps. With DE selected, the German text wins if the key exists there;
     * otherwise, and always under EN, the English table is used; a key in neither map is returned
     * unchanged. Example: get("stop.none") under DE yields the German sentence, while
     * get("no.such.key") yields "no.such.key", so a misspelled key shows up as raw text instead of
     * throwing.
     */
    public static String get(String key) {
        if (current == Language.DE) {
            // No entry stores a null value, so null here only means the key is missing from DE,
            // and the English entry then fills the gap instead of a null reaching the caller.
            String val = DE.get(key);
            if (val != null) return val;
        }
        // For any non-null key this yields a non-null string: the English text if present, else
        // the key itself.
        return EN.getOrDefault(key, key);
    }

    /**
     * Looks up the template with get and replaces each literal "{i}" with String.valueOf(args[i]),
     * where i is the argument's position. Example: format("round.title", 3, "Easy") under EN
     * yields "&6&lRound 3 — Easy". A null argument prints as "null", surplus arguments without a
     * placeholder are ignored, and placeholders without an argument stay as written.
     */
    public static String format(String key, Object... args) {
        String msg = get(key);
        // Replacement runs in index order over the whole string, and String.replace is literal and
        // substitutes every occurrence, so a placeholder used twice is filled twice. Text inserted
        // for an earlier index is also scanned for later placeholders, e.g. an args[0] containing
        // "{1}" is then replaced by args[1].
        for (int i = 0; i < args.length; i++)
            msg = msg.replace("{" + i + "}", String.valueOf(args[i]));
        return msg;
    }

    /**
     * English table and the final fallback for every lookup. The double-brace form creates an
     * anonymous LinkedHashMap subclass whose instance initializer runs the put calls once, during
     * class initialization. LinkedHashMap keeps insertion order, and a repeated put of a key would
     * replace the earlier text without warning.
     */
    private static final Map<String, String> EN = new LinkedHashMap<String, String>() {{
        // Two puts per line pair each mode's display name with its description under
        // "mode.<mode>.name" and "mode.<mode>.desc"; the German table defines the same eight keys.
        put("mode.item.name",         "Item");         put("mode.item.desc",         "Have the item or block in your inventory");
        put("mode.biome.name",        "Biome");        put("mode.biome.desc",        "Travel to the required biome");
        put("mode.mob.name",          "Mob");          put("mode.mob.desc",          "Kill the required mob");
        put("mode.achievement.name",  "Achievement");  put("mode.achievement.desc",  "Unlock the required advancement");

        put("round.title",            "&6&lRound {0} \u2014 {1}");
        put("round.subtitle.item",    "&fHave &r{0}&f in your inventory");
        put("round.subtitle.biome",   "&fTravel to: &r{0}");
        put("round.subtitle.mob",     "&fKill: &r{0}");
        put("round.subtitle.adv",     "&fUnlock: &r{0}");
        put("round.start.msg",        "&6Round {0} &7({1}&7) started!");
        put("round.target",           "&fFind: {0}");
        put("round.time",             "&7Time: &e{0}");
        put("round.desc.label",       "&7Hint: ");
        // round.score takes a single argument, placed before the word "wins".
        put("round.score",            "&7Score: &e{0} wins");

        // win.msg takes two arguments in order, {0} after "Found" and {1} after "Round", so
        // callers of format must pass them in that position order.
        put("win.msg",                "&a\u2714 Found &r{0}&a! Round {1} complete.");
        put("win.total",              "&7Total wins: &6{0}");

        // Of the failure texts only fail.subtitle and fail.msg have a {0} placeholder; the title
        // and restart hint need no arguments and can be read with get.
        put("fail.title",             "&c&lChallenge Failed!");
        put("fail.subtitle",          "&7You needed: {0}");
        put("fail.msg",               "&c\u2718 Time's up! You needed: {0}");
        put("fail.restart.hint",      "&7Type &e/fod restart&7 to return to survival.");

        put("infinity.title",         "&eTime's up!");
        put("infinity.subtitle",      "&7No point \u2014 next round starting...");
        put("infinity.msg",           "&e\u221e Infinity: Time's up! No point for: {0}");

        put("bossbar.find",           "&f[{0}&f] {1} &8| {2}");
        put("bossbar.win",            "\u2714 {0}");
        put("bossbar.fail",           "\u2718 Failed \u2014 {0}");
        put("bossbar.infinity.fail",  "&e\u221e Time's up \u2014 next round!");

        // restart.stopped and the restart hints spell out the /fod command literally, so a change
        // in command syntax means editing these strings in both tables.
        put("restart.success",        "&a\u2714 You are back in Survival mode!");
        put("restart.choose",         "&7Start a new challenge:");
        put("restart.stopped",        "&eYour active challenge was stopped. Choose a mode: &f/fod <mode>");
        put("restart.none",           "&7You don't have an active or failed challenge.");
        put("restart.spectator.msg",  "&cYou failed! Type &e/fod restart&c to try again.");

        put("stop.success",           "&aYour challenge has been stopped.");
        put("stop.none",              "&eYou don't have an active TalreVia session.");

        // error.unknown_mode takes one argument; the other two errors take none.
        put("error.no_permission",    "&cYou don't have permission to use TalreVia.");
        put("error.unknown_mode",     "&cUnknown mode: &e{0}");
        put("error.players_only",     "&cOnly players can use this command.");

        // Help lines carry their own leading spaces and padding as part of the value, so trimming
        // them changes the layout.
        put("help.header",            "&6TalreVia \u2014 Modes:");
        put("help.commands",          "&7Commands:");
        put("help.cmd.start",         "  &f/start find <mode>&7  \u2014 Start a challenge");
        put("help.cmd.fod",           "  &f/fod <mode>&7          \u2014 Short form");
        put("help.cmd.restart",       "  &f/fod restart&7         \u2014 Restart after failure");
        put("help.cmd.stop",          "  &f/fodstop&7             \u2014 Stop active challenge");

        // GUI items
        put("gui.mode.start",         "\u25ba Click to start");
        // gui.locked.title takes one argument, and the locked description is kept as separate
        // short entries rather than one long string.
        put("gui.mode.tier",          "Tier: Easy \u2192 Medium \u2192 Hard");
        put("gui.locked.title",       "{0} \u2014 Challenge running");
        put("gui.locked.desc1",       "A challenge is already active.");
        put("gui.locked.desc2",       "Stop it first using the");
        put("gui.locked.desc3",       "Stop button.");
        put("gui.locked.note",        "Cannot start a new challenge.");
        put("gui.mp.locked.title",    "Multiplayer locked");
        put("gui.mp.locked.desc1",    "Cannot change multiplayer mode");
        put("gui.mp.locked.desc2",    "while a challenge is running.");
        put("gui.mp.locked.note",     "Stop your challenge first.");
        // gui.mp.title has one placeholder. gui.mp.on and gui.mp.off are plain words without '&'
        // codes, unlike cfg.on and cfg.off below, so the two pairs differ where codes matter.
        put("gui.mp.title",           "Multiplayer: {0}");
        put("gui.mp.desc1",           "ON: All online players compete");
        put("gui.mp.desc2",           "    at the same time.");
        put("gui.mp.desc3",           "    First to finish \u2192 +1 point.");
        put("gui.mp.toggle",          "\u25ba Click to toggle");
        put("gui.mp.on",              "ON");
        put("gui.mp.off",             "OFF");
        // Labels are padded so every value starts eighteen characters after the two leading
        // spaces. They repeat the stats.* entries below under different keys, so editing one set
        // leaves the other unchanged.
        put("gui.stats.title",        "Statistics");
        put("gui.stats.total",        "  Total wins:       {0}");
        put("gui.stats.solo",         "  Solo wins:        {0}");
        put("gui.stats.mp",           "  Multiplayer wins: {0}");
        put("gui.stats.click",        "\u25ba Click for leaderboard");
        put("gui.settings.title",     "Settings");
        put("gui.settings.click",     "\u25ba Click to open");
        put("gui.stop.title",         "Stop Challenge");
        put("gui.stop.desc1",         "Stops your current");
        put("gui.stop.desc2",         "challenge immediately.");
        put("gui.stop.click",         "\u25ba Click to stop");
        put("gui.stop.none.title",    "No active challenge");
        put("gui.stop.none.desc",     "No challenge currently running.");

        put("settings.time.down",     "Time  \u221230s");
        put("settings.time.down.d",   "Click: -30 seconds");
        put("settings.time.up",       "Time  +30s");
        put("settings.time.up.d",     "Click: +30 seconds");
        put("settings.time.title",    "Time: {0}");
        // settings.time.current takes two arguments: {0} is followed by "s", and {1} sits in
        // parentheses.
        put("settings.time.current",  "Current: {0}s ({1})");
        put("settings.time.limits",   "Min: 30s  |  Max: 60 min");
        put("settings.er.down",       "Easy Rounds  \u22121");
        put("settings.er.down.d",     "Click: -1 round");
        put("settings.er.up",         "Easy Rounds  +1");
        put("settings.er.up.d",       "Click: +1 round");
        put("settings.er.title",      "Easy Rounds: {0}");
        put("settings.er.desc",       "The first {0} rounds are easy.");
        put("settings.er.limits",     "Min: 0  |  Max: 10");
        put("settings.inf.title",     "Infinity Mode: {0}");
        // Continuation entries start with five spaces so they sit under the five-character "ON:  "
        // and "OFF: " prefixes; the padding is part of the value.
        put("settings.inf.on_a",      "ON:  When time runs out,");
        put("settings.inf.on_b",      "     nobody dies. Next round");
        put("settings.inf.on_c",      "     starts immediately.");
        put("settings.inf.on_d",      "     No point for that round.");
        put("settings.inf.off_a",     "OFF: Normal \u2014 player dies at 0.");
        put("settings.inf.toggle",    "\u25ba Click to toggle");
        put("settings.spec.title",    "Spectator on Fail: {0}");
        put("settings.spec.on_a",     "ON:  Player becomes spectator");
        put("settings.spec.on_b",     "     after dying.");
        put("settings.spec.off_a",    "OFF: Player stays in survival");
        put("settings.spec.off_b",    "     after dying.");
        put("settings.spec.toggle",   "\u25ba Click to toggle");
        put("settings.back.title",    "\u25c4 Back");
        put("settings.back.desc",     "Back to main menu");

        // These short status labels carry '&' codes, unlike gui.mp.on and gui.mp.off.
        put("gui.mp.enabled", "Multiplayer &aON");
        put("gui.mp.disabled", "Multiplayer &7OFF");

        // stats.header.top says top ten, but that count exists only as text; stats.empty has no
        // placeholder.
        put("stats.header.personal", "Your Stats");
        put("stats.total",   "  Total wins:       {0}");
        put("stats.solo",    "  Solo wins:        {0}");
        put("stats.mp",      "  Multiplayer wins: {0}");
        put("stats.header.top", "Global Top 10");
        put("stats.empty",   "  No scores yet.");

        // The cfg lines each take one argument, and cfg.on and cfg.off hold '&'-coded ON/OFF
        // words.
        put("cfg.time",        "Time: {0}");
        put("cfg.easy_rounds", "Easy rounds: {0}");
        put("cfg.spectator",   "Spectator on fail: {0}");
        put("cfg.infinity",    "Infinity mode: {0}");
        put("cfg.infinity.hint","Time out = next round, no death, no point.");
        put("cfg.on",          "&aON");
        put("cfg.off",         "&cOFF");

        // mp.win.other.msg takes two arguments, {0} before "found" and {1} after; the other
        // multiplayer texts take at most one.
        put("mp.started",      "&aStarted a multiplayer TalreVia game! Mode: {0}");
        put("mp.win.you",      "You Win!");
        put("mp.win.you.sub",  "+1 Point \u2014 Round {0}");
        put("mp.win.found",    "\u2714 You found {0} first! +1 Point");
        put("mp.win.other",    "{0} wins!");
        put("mp.win.other.sub","Found: {0}");
        put("mp.win.other.msg","{0} found {1} first!");
        put("mp.fail.title",   "Challenge Failed!");
        put("mp.fail.sub",     "Nobody found: {0}");
        put("mp.fail.msg",     "\u2718 Time's up! Nobody found: {0}");
        put("mp.inf.title",    "Time's up!");
        put("mp.inf.sub",      "No point \u2014 next round starting...");
        put("mp.inf.msg",      "\u221e Infinity: Nobody found {0}. No point!");

        put("reset.warn.title",    "\u26a0  WORLD RESET  \u26a0");
        put("reset.warn.deleted",  "The following will be PERMANENTLY deleted:");
        put("reset.warn.item1",    "\u2022 All worlds (Overworld, Nether, End)");
        put("reset.warn.item2",    "\u2022 All player inventories & positions");
        put("reset.warn.item3",    "\u2022 All advancements / progress");
        put("reset.warn.item4",    "\u2022 All player stats & death counts");
        put("reset.warn.safe",     "\u2714 TalreVia scores are kept!");
        put("reset.warn.confirm1", "To confirm, type within");
        put("reset.warn.confirm2", "30 seconds:");
        put("reset.warn.cmd",      "/fod resetworld confirm");
        put("reset.expired",       "World reset confirmation expired.");
        put("reset.no_pending",    "No pending confirmation. Type /fod resetworld first.");
        put("reset.no_permission", "No permission.");
        // reset.countdown takes one argument, placed before "seconds".
        put("reset.countdown",     "\u26a0 WORLD RESET in {0} seconds! \u26a0");
        put("reset.countdown.sub", "The world will be reset. Scores are safe.");
        // reset.kick contains two \n characters, dividing the value into three lines of text.
        put("reset.kick",          "World Reset\nThe world is being regenerated.\nYour TalreVia scores are safe!");
    }};

    private static final Map<String, String> DE = new LinkedHashMap<String, String>() {{
        // Item and Mob keep the English word as their German name, while the descriptions are
        // translated.
        put("mode.item.name",         "Item");         put("mode.item.desc",         "Habe den Item oder Block im Inventar");
        put("mode.biome.name",        "Biom");         put("mode.biome.desc",        "Reise zum geforderten Biom");
        put("mode.mob.name",          "Mob");          put("mode.mob.desc",          "T\u00f6te den geforderten Mob");
        put("mode.achievement.name",  "Achievement");  put("mode.achievement.desc",  "Schalte den Fortschritt frei");

        // Placeholder numbering must match the English template, because format receives one
        // argument list whatever the language; here {0} and {1} keep the English order.
        put("round.title",            "&6&lRunde {0} \u2014 {1}");
        put("round.subtitle.item",    "&fHabe &r{0}&f im Inventar");
        put("round.subtitle.biome",   "&fReise zum: &r{0}");
        put("round.subtitle.mob",     "&fT\u00f6te: &r{0}");
        put("round.subtitle.adv",     "&fSchalte frei: &r{0}");
        put("round.start.msg",        "&6Runde {0} &7({1}&7) gestartet!");
        put("round.target",           "&fZiel: {0}");
        put("round.time",             "&7Zeit: &e{0}");
        put("round.desc.label",       "&7Tipp: ");
        put("round.score",            "&7Score: &e{0} Wins");

        put("win.msg",                "&a\u2714 Gefunden: &r{0}&a! Runde {1} abgeschlossen.");
        put("win.total",              "&7Gesamt-Wins: &6{0}");

        put("fail.title",             "&c&lChallenge gescheitert!");
        put("fail.subtitle",          "&7Du brauchtest: {0}");
        put("fail.msg",               "&c\u2718 Zeit abgelaufen! Du brauchtest: {0}");
        put("fail.restart.hint",      "&7Tippe &e/fod restart&7 um zur\u00fcck ins \u00dcberleben zu kommen.");

        put("infinity.title",         "&eZeit abgelaufen!");
        put("infinity.subtitle",      "&7Kein Punkt \u2014 n\u00e4chste Runde startet...");
        put("infinity.msg",           "&e\u221e Infinity: Zeit um! Kein Punkt f\u00fcr: {0}");

        // bossbar.find and bossbar.win are identical to their English entries.
        put("bossbar.find",           "&f[{0}&f] {1} &8| {2}");
        put("bossbar.win",            "\u2714 {0}");
        put("bossbar.fail",           "\u2718 Gescheitert \u2014 {0}");
        put("bossbar.infinity.fail",  "&e\u221e Zeit abgelaufen \u2014 n\u00e4chste Runde!");

        put("restart.success",        "&a\u2714 Du bist zur\u00fcck im \u00dcberlebensmodus!");
        put("restart.choose",         "&7Starte eine neue Challenge:");
        put("restart.stopped",        "&eDeine Challenge wurde gestoppt. W\u00e4hle: &f/fod <modus>");
        put("restart.none",           "&7Du hast keine aktive oder fehlgeschlagene Challenge.");
        put("restart.spectator.msg",  "&cDu hast verloren! Tippe &e/fod restart&c zum Neustart.");

        put("stop.success",           "&aDeine Challenge wurde gestoppt.");
        put("stop.none",              "&eDu hast keine aktive TalreVia Challenge.");

        // Same keys and placeholders as the English errors; only error.unknown_mode takes an
        // argument.
        put("error.no_permission",    "&cKeine Berechtigung f\u00fcr TalreVia.");
        put("error.unknown_mode",     "&cUnbekannter Modus: &e{0}");
        put("error.players_only",     "&cNur Spieler k\u00f6nnen diesen Befehl nutzen.");

        put("help.header",            "&6TalreVia \u2014 Modi:");
        put("help.commands",          "&7Befehle:");
        put("help.cmd.start",         "  &f/start find <modus>&7  \u2014 Challenge starten");
        put("help.cmd.fod",           "  &f/fod <modus>&7          \u2014 Kurzform");
        put("help.cmd.restart",       "  &f/fod restart&7          \u2014 Nach Niederlage neu starten");
        put("help.cmd.stop",          "  &f/fodstop&7              \u2014 Aktive Challenge stoppen");

        put("gui.mode.start",         "\u25ba Klicken zum Starten");
        put("gui.mode.tier",          "Tier: Easy \u2192 Medium \u2192 Hard");
        put("gui.locked.title",       "{0} \u2014 Challenge l\u00e4uft");
        put("gui.locked.desc1",       "Eine Challenge ist bereits aktiv.");
        put("gui.locked.desc2",       "Stoppe sie zuerst mit dem");
        put("gui.locked.desc3",       "Stop-Button.");
        put("gui.locked.note",        "Kein Start m\u00f6glich.");
        put("gui.mp.locked.title",    "Multiplayer gesperrt");
        put("gui.mp.locked.desc1",    "Multiplayer kann nicht ge\u00e4ndert");
        put("gui.mp.locked.desc2",    "werden w\u00e4hrend eine Challenge l\u00e4uft.");
        put("gui.mp.locked.note",     "Beende zuerst deine Challenge.");
        put("gui.mp.title",           "Multiplayer: {0}");
        put("gui.mp.desc1",           "AN: Alle online Spieler treten");
        put("gui.mp.desc2",           "    gleichzeitig an.");
        put("gui.mp.desc3",           "    Wer zuerst fertig \u2192 +1 Punkt.");
        put("gui.mp.toggle",          "\u25ba Klicken zum Umschalten");
        put("gui.mp.on",              "AN");
        put("gui.mp.off",             "AUS");
        put("gui.stats.title",        "Statistiken");
        // Padding keeps the German values in the same column as the English ones, eighteen
        // characters after the two leading spaces.
        put("gui.stats.total",        "  Gesamt-Wins:      {0}");
        put("gui.stats.solo",         "  Solo-Wins:        {0}");
        put("gui.stats.mp",           "  Multiplayer-Wins: {0}");
        put("gui.stats.click",        "\u25ba Klicken f\u00fcr Leaderboard");
        put("gui.settings.title",     "Einstellungen");
        put("gui.settings.click",     "\u25ba Klicken zum \u00d6ffnen");
        put("gui.stop.title",         "Challenge stoppen");
        put("gui.stop.desc1",         "Beendet deine aktuelle");
        put("gui.stop.desc2",         "Challenge sofort.");
        put("gui.stop.click",         "\u25ba Klicken zum Stoppen");
        put("gui.stop.none.title",    "Keine aktive Challenge");
        put("gui.stop.none.desc",     "Keine Challenge aktiv.");

        // The limit texts repeat the English numbers, so a change to those bounds has to be made
        // in both tables.
        put("settings.time.down",     "Zeit  \u221230s");
        put("settings.time.down.d",   "Klicken: -30 Sekunden");
        put("settings.time.up",       "Zeit  +30s");
        put("settings.time.up.d",     "Klicken: +30 Sekunden");
        put("settings.time.title",    "Zeit: {0}");
        put("settings.time.current",  "Aktuell: {0}s ({1})");
        put("settings.time.limits",   "Min: 30s  |  Max: 60 min");
        put("settings.er.down",       "Easy-Runden  \u22121");
        put("settings.er.down.d",     "Klicken: -1 Runde");
        put("settings.er.up",         "Easy-Runden  +1");
        put("settings.er.up.d",       "Klicken: +1 Runde");
        put("settings.er.title",      "Easy-Runden: {0}");
        put("settings.er.desc",       "Die ersten {0} Runden sind einfach.");
        put("settings.er.limits",     "Min: 0  |  Max: 10");
        put("settings.inf.title",     "Infinity Modus: {0}");
        // German continuation lines keep five leading spaces to sit under "AN:  " and "AUS: ",
        // both five characters wide.
        put("settings.inf.on_a",      "AN:  Wenn die Zeit abl\u00e4uft,");
        put("settings.inf.on_b",      "     stirbt niemand. N\u00e4chste");
        put("settings.inf.on_c",      "     Runde startet sofort.");
        put("settings.inf.on_d",      "     Kein Punkt f\u00fcr die Runde.");
        put("settings.inf.off_a",     "AUS: Normal \u2014 Spieler stirbt bei 0.");
        put("settings.inf.toggle",    "\u25ba Klicken zum Umschalten");
        put("settings.spec.title",    "Spectator bei Niederlage: {0}");
        put("settings.spec.on_a",     "AN:  Spieler wird nach dem");
        put("settings.spec.on_b",     "     Tod zum Zuschauer.");
        put("settings.spec.off_a",    "AUS: Spieler bleibt in Survival");
        put("settings.spec.off_b",    "     nach dem Tod.");
        put("settings.spec.toggle",   "\u25ba Klicken zum Umschalten");
        put("settings.back.title",    "\u25c4 Zur\u00fcck");
        put("settings.back.desc",     "Zur\u00fcck zum Hauptmen\u00fc");

        put("gui.mp.enabled", "Multiplayer &aAN");
        put("gui.mp.disabled", "Multiplayer &7AUS");

        put("stats.header.personal", "Deine Stats");
        put("stats.total",   "  Gesamt-Wins:      {0}");
        put("stats.solo",    "  Solo-Wins:        {0}");
        put("stats.mp",      "  Multiplayer-Wins: {0}");
        put("stats.header.top", "Global Top 10");
        put("stats.empty",   "  Noch keine Scores.");

        put("cfg.time",        "Zeit: {0}");
        put("cfg.easy_rounds", "Easy-Runden: {0}");
        put("cfg.spectator",   "Spectator bei Niederlage: {0}");
        put("cfg.infinity",    "Infinity Modus: {0}");
        put("cfg.infinity.hint","Zeit ablauf = n\u00e4chste Runde, kein Tod, kein Punkt.");
        // cfg.on and cfg.off carry the same '&' codes as their English entries, with German words.
        put("cfg.on",          "&aAN");
        put("cfg.off",         "&cAUS");

        // Argument positions match the English multiplayer texts, e.g. mp.win.other.msg still puts
        // {0} before {1}.
        put("mp.started",      "&aMultiplayer TalreVia gestartet! Modus: {0}");
        put("mp.win.you",      "Du gewinnst!");
        put("mp.win.you.sub",  "+1 Punkt \u2014 Runde {0}");
        put("mp.win.found",    "\u2714 Du hast {0} zuerst gefunden! +1 Punkt");
        put("mp.win.other",    "{0} gewinnt!");
        put("mp.win.other.sub","Gefunden: {0}");
        put("mp.win.other.msg","{0} hat {1} zuerst gefunden!");
        put("mp.fail.title",   "Challenge gescheitert!");
        put("mp.fail.sub",     "Niemand fand: {0}");
        put("mp.fail.msg",     "\u2718 Zeit abgelaufen! Niemand fand: {0}");
        put("mp.inf.title",    "Zeit abgelaufen!");
        put("mp.inf.sub",      "Kein Punkt \u2014 n\u00e4chste Runde startet...");
        put("mp.inf.msg",      "\u221e Infinity: Niemand fand {0}. Kein Punkt!");

        // reset.warn.title and reset.warn.cmd are identical to English.
        put("reset.warn.title",    "\u26a0  WORLD RESET  \u26a0");
        put("reset.warn.deleted",  "Folgendes wird UNWIDERRUFLICH gel\u00f6scht:");
        put("reset.warn.item1",    "\u2022 Komplette Welten (Overworld, Nether, End)");
        put("reset.warn.item2",    "\u2022 Alle Spieler-Inventare & Positionen");
        put("reset.warn.item3",    "\u2022 Alle Advancements / Fortschritte");
        put("reset.warn.item4",    "\u2022 Alle Playerdata & Statistiken");
        put("reset.warn.safe",     "\u2714 TalreVia Scores bleiben erhalten!");
        put("reset.warn.confirm1", "Zur Best\u00e4tigung tippe innerhalb");
        put("reset.warn.confirm2", "von 30 Sekunden:");
        put("reset.warn.cmd",      "/fod resetworld confirm");
        put("reset.expired",       "World-Reset Best\u00e4tigung abgelaufen.");
        put("reset.no_pending",    "Keine ausstehende Best\u00e4tigung. Tippe zuerst /fod resetworld.");
        put("reset.no_permission", "Keine Berechtigung.");
        put("reset.countdown",     "\u26a0 WORLD RESET in {0} Sekunden! \u26a0");
        put("reset.countdown.sub", "Die Welt wird zur\u00fcckgesetzt. Scores bleiben erhalten.");
        // Like its English entry, reset.kick contains two \n characters, giving three lines of
        // text.
        put("reset.kick",          "World Reset\nDie Welt wird neu generiert.\nDeine TalreVia Scores sind sicher!");
    }};
}
