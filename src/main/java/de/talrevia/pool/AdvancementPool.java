/*
 * Chooses an advancement challenge for a round. next asks Tier.forRound for the round's tier, then
 * picks one of three fixed key-to-title maps, with odds that mix in lower tiers. pickFromMap draws
 * one entry from that map with equal weight, resolves its key through the Bukkit advancement
 * registry and passes the result to Challenge.ofAdvancement. The title it passes is the one stored
 * in the map, not anything read from the advancement itself. The maps are filled once during class
 * initialisation and are only read after that.
 */
package de.talrevia.pool;

import de.talrevia.mode.Challenge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;

/** Picks a random advancement from Minecraft's vanilla tree by difficulty tier. */
public final class AdvancementPool {
    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private AdvancementPool() {}

    /**
     * Shared, unseeded generator used by pickMap and pickFromMap, so picks differ between server
     * runs and cannot be replayed.
     */
    private static final Random RNG = new Random();

    // NamespacedKey -> human-readable title.
    // Keys follow the form: "minecraft:[category]/[advancement]"
    private static final Map<String, String> EASY = new LinkedHashMap<String,String>() {{
        // Filled by an instance initialiser of an anonymous LinkedHashMap subclass, which keeps
        // insertion order, so pickFromMap's drawn index lands on entries in the order they are put
        // here. Each key must parse with NamespacedKey.fromString. With 13 entries, one of them is
        // picked in a MEDIUM round with chance 1/2 × 1/13 ≈ 3.8%.
        put("minecraft:story/mine_stone",            "Stone Age");
        put("minecraft:story/upgrade_tools",         "Getting an Upgrade");
        put("minecraft:story/smelt_iron",            "Acquire Hardware");
        put("minecraft:story/obtain_armor",          "Suit Up");
        put("minecraft:story/lava_bucket",           "Hot Stuff");
        put("minecraft:story/iron_tools",            "Isn't It Iron Pick");
        put("minecraft:husbandry/plant_seed",        "A Seedy Place");
        put("minecraft:husbandry/breed_an_animal",   "The Parrots and the Bats");
        put("minecraft:husbandry/tame_an_animal",    "Best Friends Forever");
        put("minecraft:husbandry/fishy_business",    "Fishy Business");
        put("minecraft:adventure/sleep_in_bed",      "Sweet Dreams");
        put("minecraft:adventure/trade",             "What a Deal!");
        put("minecraft:adventure/kill_a_mob",        "Monster Hunter");
    }};

    /**
     * 35 entries, reachable in MEDIUM rounds (half the time) and in HARD rounds (a quarter of the
     * time). For example, one entry in a HARD round has chance 1/4 × 1/35 ≈ 0.7%.
     */
    private static final Map<String, String> MEDIUM = new LinkedHashMap<String,String>() {{
        put("minecraft:story/deflect_arrow",         "Not Today, Thank You");
        put("minecraft:story/form_obsidian",         "Ice Bucket Challenge");
        put("minecraft:story/mine_diamond",          "Diamonds!");
        put("minecraft:story/enter_the_nether",      "We Need to Go Deeper");
        put("minecraft:story/shiny_gear",            "Cover Me with Diamonds");
        put("minecraft:story/enchant_item",          "Enchanter");
        put("minecraft:story/cure_zombie_villager",  "Zombie Doctor");
        put("minecraft:nether/find_fortress",        "A Terrible Fortress");
        put("minecraft:nether/obtain_blaze_rod",     "Into Fire");
        put("minecraft:nether/brew_potion",          "Local Brewery");
        put("minecraft:nether/find_bastion",         "Those Were the Days");
        put("minecraft:nether/loot_bastion",         "War Pigs");
        put("minecraft:nether/return_to_sender",     "Return to Sender");
        put("minecraft:nether/obtain_crying_obsidian","Who is Cutting Onions?");
        put("minecraft:nether/distract_piglin",      "Oh Shiny");
        put("minecraft:nether/ride_strider",         "This Boat Has Legs");
        put("minecraft:nether/use_lodestone",        "Country Lode, Take Me Home");
        put("minecraft:adventure/voluntary_exile",   "Voluntary Exile");
        put("minecraft:adventure/shoot_arrow",       "Take Aim");
        put("minecraft:adventure/throw_trident",     "A Throwaway Joke");
        put("minecraft:adventure/honey_block_slide", "Sticky Situation");
        put("minecraft:adventure/ol_betsy",          "Ol' Betsy");
        put("minecraft:adventure/very_very_frightening", "Very Very Frightening");
        put("minecraft:adventure/sniper_duel",       "Sniper Duel");
        put("minecraft:adventure/hero_of_the_village","Hero of the Village");
        put("minecraft:adventure/summon_iron_golem", "Hired Help");
        put("minecraft:husbandry/silk_touch_nest",   "Total Beelocation");
        put("minecraft:husbandry/safely_harvest_honey", "Bee Our Guest");
        put("minecraft:husbandry/wax_on",            "Wax On");
        put("minecraft:husbandry/wax_off",           "Wax Off");
        put("minecraft:husbandry/tactical_fishing",  "Tactical Fishing");
        put("minecraft:husbandry/tadpole_in_a_bucket","Bukkit Bukkit");
        put("minecraft:husbandry/ride_a_boat_with_a_goat", "Whatever Floats Your Goat!");
        put("minecraft:adventure/minecraft_trials_edition", "Minecraft: Trial(s) Edition");
        put("minecraft:adventure/who_needs_rockets", "Who Needs Rockets?");
    }};

    /**
     * 47 entries, reachable only in HARD rounds, where this map is chosen for draws 2 and 3 out of
     * four, giving one entry a chance of 1/2 × 1/47 ≈ 1.1%.
     */
    private static final Map<String, String> HARD = new LinkedHashMap<String,String>() {{
        put("minecraft:story/follow_ender_eye",      "Eye Spy");
        put("minecraft:story/enter_the_end",         "The End?");
        put("minecraft:nether/fast_travel",          "Subspace Bubble");
        put("minecraft:nether/obtain_ancient_debris","Hidden in the Depths");
        put("minecraft:nether/netherite_armor",      "Cover Me in Debris");
        put("minecraft:nether/get_wither_skull",     "Spooky Scary Skeleton");
        put("minecraft:nether/summon_wither",        "Withering Heights");
        put("minecraft:nether/create_beacon",        "Bring Home the Beacon");
        put("minecraft:nether/all_potions",          "A Furious Cocktail");
        put("minecraft:nether/all_effects",          "How Did We Get Here?");
        put("minecraft:end/kill_dragon",             "Free the End");
        put("minecraft:end/dragon_egg",              "The Next Generation");
        put("minecraft:end/enter_end_gateway",       "Remote Getaway");
        put("minecraft:end/respawn_dragon",          "The End... Again...");
        put("minecraft:end/dragon_breath",           "You Need a Mint");
        put("minecraft:end/find_end_city",           "The City at the End of the Game");
        put("minecraft:end/elytra",                  "Sky's the Limit");
        put("minecraft:end/levitate",                "Great View From Up Here");
        put("minecraft:adventure/spyglass_at_dragon","Is It a Plane?");
        put("minecraft:adventure/spyglass_at_ghast", "Is It a Balloon?");
        put("minecraft:adventure/spyglass_at_parrot","Is It a Bird?");
        put("minecraft:adventure/kill_all_mobs",     "Monsters Hunted");
        put("minecraft:adventure/totem_of_undying",  "Postmortal");
        put("minecraft:adventure/two_birds_one_arrow","Two Birds, One Arrow");
        put("minecraft:adventure/whos_the_pillager_now","Who's the Pillager Now?");
        put("minecraft:adventure/arbalistic",        "Arbalistic");
        put("minecraft:adventure/adventuring_time",  "Adventuring Time");
        put("minecraft:adventure/bullseye",          "Bullseye");
        put("minecraft:adventure/fall_from_world_height","Caves & Cliffs");
        put("minecraft:adventure/lightning_rod_with_villager_no_fire","Surge Protector");
        put("minecraft:adventure/avoid_vibration",   "Sneak 100");
        put("minecraft:adventure/kill_mob_near_sculk_catalyst","It Spreads");
        put("minecraft:adventure/trim_with_any_armor_pattern","Crafting a New Look");
        put("minecraft:husbandry/balanced_diet",     "A Balanced Diet");
        put("minecraft:husbandry/bred_all_animals",  "Two by Two");
        put("minecraft:husbandry/complete_catalogue","A Complete Catalogue");
        put("minecraft:husbandry/obtain_netherite_hoe","Serious Dedication");
        put("minecraft:husbandry/froglights",        "With Our Powers Combined!");
        put("minecraft:husbandry/allay_deliver_cake_to_note_block","Birthday Song");
        put("minecraft:husbandry/allay_deliver_item_to_player","You've Got a Friend in Me");
        put("minecraft:husbandry/obtain_sniffer_egg","Smells Interesting");
        put("minecraft:husbandry/feed_snifflet",     "Little Sniffs");
        put("minecraft:husbandry/plant_any_sniffer_seed","Planting the Past");
        put("minecraft:adventure/under_lock_and_key","Under Lock and Key");
        put("minecraft:adventure/blowback",          "Blowback");
        put("minecraft:adventure/lighten_up",        "Lighten Up");
        put("minecraft:adventure/revaulting",        "Revaulting");
    }};

    /**
     * Tier.forRound reads the easy-round count from the config on each call, so the round number
     * decides the weighting. With the default of three easy rounds, round 5 is MEDIUM and round 9
     * is HARD.
     */
    public static Challenge next(int round) {
        Map<String,String> pool;
        switch (Tier.forRound(round)) {
            case EASY   -> pool = EASY;
            case MEDIUM -> pool = pickMap(EASY, MEDIUM);
            // Draws 0–3 from a new Random instance made on each call: 0 selects EASY, 1 selects
            // MEDIUM, and 2 or 3 select HARD, giving odds of 25/25/50.
            case HARD   -> pool = switch (new Random().nextInt(4)) {
                case 0      -> EASY;
                case 1      -> MEDIUM;
                default     -> HARD;
            };
            // Only reachable if Tier gains a constant not handled above; all three current
            // constants are covered.
            default     -> throw new IncompatibleClassChangeError();
        }
        // pool is assigned by one of the three branches before this point, since the remaining
        // branch throws.
        return pickFromMap(pool);
    }

    /**
     * Fair coin between two maps; next uses it for MEDIUM rounds with EASY first, so each pool
     * comes up half the time.
     */
    private static Map<String,String> pickMap(Map<String,String> first, Map<String,String> second) {
        return RNG.nextBoolean() ? first : second;
    }

    /**
     * Gives every entry of the given map equal weight, so a larger map gives each of its entries a
     * smaller chance.
     */
    private static Challenge pickFromMap(Map<String,String> map) {
        // Map entries cannot be accessed by index, so they are copied into a list to select one by
        // position. An empty map would make nextInt throw IllegalArgumentException, but none of
        // the three maps is empty.
        List<Map.Entry<String,String>> entries = new ArrayList<>(map.entrySet());
        Map.Entry<String,String> entry = entries.get(RNG.nextInt(entries.size()));

        // Resolve the advancement via the Bukkit API and pass it along with the stored title
        Advancement adv = Bukkit.getAdvancement(
                NamespacedKey.fromString(entry.getKey()));
        // adv is null when the server has no advancement registered under the key; it is still
        // passed on, paired with the map's title.
        return Challenge.ofAdvancement(adv, entry.getValue());
    }
}
