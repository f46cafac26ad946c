/*
 * Runs the plugin end to end through the console harness in Server.run. That harness loads the
 * plugin, handles each input line as an admin command or as a fake spawn, shot or hit, and
 * disables the plugin when the input ends. Assertions read the printed console text and the
 * config.yml saved in the test's temporary folder. Two run calls in one test share that folder, so
 * the second server starts from the config the first one saved.
 */
package SollaLin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Каждая работа плагина через консоль сервера-заглушки, как её вводит администратор. */
class BetterEntityControlTest {
    /**
     * Zombie output up to the max health. Current health stays 20.0 even after max health is
     * raised to 40, as the expected "20.0/40.0" shows.
     */
    private static final String ZOMBIE = "minecraft:zombie health 20.0/";

    /**
     * JUnit gives each test a fresh, empty folder, so no config carries over between tests.
     */
    @TempDir
    File dir;

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The lines form one console input. Reaching its end without stop still ends the loop and
        // runs onDisable.
        Server.run(dir, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    private String config() throws Exception {
        // The folder name comes from the name in plugin.yml by way of the server, and this read
        // throws if the file was never written.
        return Files.readString(dir.toPath().resolve("plugins/BetterEntityControl/config.yml"));
    }

    @Test
    void loadsEnablesAndDisables() throws Exception {
        String out = run("stop");
        assertTrue(out.startsWith("[INFO] [BetterEntityControl] Better Entity Control enabled!"));
        assertTrue(out.endsWith("[INFO] [BetterEntityControl] Better Entity Control disabled!\n"));
        assertTrue(config().contains("mob_stats"));
    }

    @Test
    void mobsCommandSavesAndReappliesFromOriginals() throws Exception {
        // The same numbers are set twice, once through each label, on a zombie spawned beforehand.
        // The listed values show each multiplier applied to the default bases, not stacked: attack
        // 2 × 2 = 4.0 rather than 8.0, speed 0.25 × 1.5 = 0.375, armor set to 5 outright, scale 1
        // × 2 = 2.0.
        String out = run("spawn minecraft:zombie", "/entitycontrol entities mobs 40 2 1.5 5 1 2 minecraft:zombie",
            "/управление сущности мобы 40 2 1.5 5 1 2 minecraft:zombie", "entities");
        assertTrue(out.contains("[Управление] Stats for minecraft:zombie set!"));
        assertTrue(out.contains(ZOMBIE + "40.0 attack 4.0 speed 0.375 armor 5.0 scale 2.0"));
        // The config keeps the typed attack multiplier 2.0, not the resulting 4.0.
        assertTrue(config().contains("minecraft:zombie:\n    health: 40.0\n    attack: 2.0"));
    }

    @Test
    void projectilesCommandSavesAndApplies() throws Exception {
        // The arrow is shot before its stats exist, yet the later listing shows it updated: speed
        // 2 turns the launch velocity 1.5 into 3.0, and gravity 0 makes it false.
        String out = run("shoot minecraft:skeleton minecraft:arrow", "/entitycontrol entities projectiles 2 2 0 3 minecraft:arrow", "entities");
        assertTrue(out.contains("Projectiles for minecraft:arrow set! 2.0x 🚀2.0 🌍no 👊3.0"));
        assertTrue(out.contains("minecraft:arrow velocity 0.0,0.0,3.0 gravity false"));
        assertTrue(config().contains("projectile_stats:\n  minecraft:arrow:\n    damage: 2.0\n    speed: 2.0\n    gravity: 0"));
    }

    @Test
    void listShowsEmptyThenStats() throws Exception {
        // Projectile stats are keyed on the skeleton here, a mob type, and the list shows them
        // with the projectile icons.
        String out = run("/entitycontrol entities list", "/entitycontrol entities mobs 30 2 1 0 1 1 minecraft:zombie",
            "/entitycontrol entities projectiles 2 1 1 1 minecraft:skeleton", "/управление сущности лист");
        assertTrue(out.contains("[Управление] List is empty"));
        assertTrue(out.contains("minecraft:zombie: §f❤30.0 ⚔x2.0 🏃x1.0 🛡0.0 👊x1.0 📏x1.0"));
        assertTrue(out.contains("minecraft:skeleton: §f💥x2.0 🚀x1.0 🌍yes 👊x1.0"));
    }

    @Test
    void tooFewArgumentsChangeNothing() throws Exception {
        // Each line stops short of its required arguments, and the last assertion checks that none
        // of them saved an entity key.
        String out = run("/entitycontrol entities", "/entitycontrol entities mobs", "/entitycontrol entities mobs 20 2 minecraft:zombie",
            "/entitycontrol entities projectiles 2 minecraft:arrow");
        assertTrue(out.contains("Usage: /entitycontrol entities <mobs/projectiles/reset/list>"));
        assertTrue(out.contains("Specify entity type"));
        assertTrue(out.contains("Usage: ... mobs <health>"));
        assertTrue(out.contains("Usage: ... projectiles <damage>"));
        assertFalse(config().contains("minecraft:"));
    }

    @Test
    void tabCompletesEachArgumentForBothLabels() throws Exception {
        // A trailing space leaves an empty last argument, so the completion is for the next word,
        // and Russian labels get Russian choices. After six numbers, "minecraft:s" offers only the
        // skeleton and not the snowball. Reset offers the two mob types but not the player or the
        // projectiles.
        String out = run("tab /управление ", "tab /entitycontrol ", "tab /entitycontrol entities p", "tab /управление сущности с",
            "tab /entitycontrol entities mobs ", "tab /entitycontrol entities mobs 5", "tab /управление сущности снаряды 1 1 ",
            "tab /entitycontrol entities mobs 1 2 3 4 5 6 minecraft:s", "tab /entitycontrol entities reset minecraft:");
        // skip(1) drops the enable log line that comes before the nine completion lines.
        assertEquals(List.of("[сущности]", "[entities]", "[projectiles]", "[снаряды, сбросить]", "[<health/здоровье>]", "[]", "[0, 1]",
            "[minecraft:skeleton]", "[minecraft:zombie, minecraft:skeleton]"), out.lines().skip(1).limit(9).toList());
    }

    @Test
    void mobsSpawnWithTheirStats() throws Exception {
        String out = run("/entitycontrol entities mobs 40 2 1.5 5 1 2 minecraft:zombie", "spawn minecraft:zombie", "spawn minecraft:skeleton");
        assertTrue(out.contains(ZOMBIE + "40.0 attack 4.0 speed 0.375 armor 5.0 scale 2.0"));
        // The skeleton has no stats, so it keeps the default attributes.
        assertTrue(out.contains("minecraft:skeleton health 20.0/20.0 attack 2.0 speed 0.25 armor 0.0 scale 1.0"));
    }

    @Test
    void projectilesTakeTheShootersStatsBeforeTheirOwn() throws Exception {
        // The skeleton's speed 2 and gravity 0 win over the arrow's own speed 3 and gravity 1: 1.5
        // × 2 = 3.0, with no gravity. A zombie has no stats, so its arrow takes the arrow's own:
        // 1.5 × 3 = 4.5, with gravity. The snowball has no stats of either kind and keeps 1.5.
        String out = run("/entitycontrol entities projectiles 1 2 0 1 minecraft:skeleton", "/entitycontrol entities projectiles 1 3 1 1 minecraft:arrow",
            "shoot minecraft:skeleton minecraft:arrow", "shoot minecraft:zombie minecraft:arrow", "shoot minecraft:zombie minecraft:snowball");
        assertTrue(out.contains("minecraft:arrow velocity 0.0,0.0,3.0 gravity false"));
        assertTrue(out.contains("minecraft:arrow velocity 0.0,0.0,4.5 gravity true"));
        assertTrue(out.contains("minecraft:snowball velocity 0.0,0.0,1.5 gravity true"));
    }

    @Test
    void statsAreKeptAcrossARestart() throws Exception {
        run("/entitycontrol entities mobs 40 2 1 0 1 1 minecraft:zombie");
        // Only the temporary folder links the two runs, so this zombie gets its stats from the
        // saved config.
        assertTrue(run("spawn minecraft:zombie").contains(ZOMBIE + "40.0 attack 4.0"));
    }

    @Test
    void projectileHitsMultiplyTheirDamage() throws Exception {
        // hit uses the newest entity of the given type, so the second hit comes from the zombie's
        // arrow. The skeleton's arrow deals 3 × 2 = 6.0, and the zombie's arrow deals 3.0
        // unchanged.
        String out = run("/entitycontrol entities projectiles 2 1 1 1 minecraft:skeleton", "shoot minecraft:skeleton minecraft:arrow",
            "hit minecraft:arrow 3", "shoot minecraft:zombie minecraft:arrow", "hit minecraft:arrow 3");
        assertTrue(out.contains("player takes damage 6.0 and"));
        assertTrue(out.contains("player takes damage 3.0 and"));
    }

    @Test
    void hitsKnockBackByTheirStat() throws Exception {
        // Knockback starts at 0.4,0.4,0.0. The zombie's multiplier 2 doubles it and the arrow's 0
        // zeroes it. The skeleton spawned as the shooter has no stats and leaves it as is.
        String out = run("/entitycontrol entities mobs 20 1 1 0 2 1 minecraft:zombie", "/entitycontrol entities projectiles 1 1 1 0 minecraft:arrow",
            "spawn minecraft:zombie", "hit minecraft:zombie 2", "shoot minecraft:skeleton minecraft:arrow", "hit minecraft:arrow 2", "hit minecraft:skeleton 2");
        assertTrue(out.contains("knockback 0.8,0.8,0.0"));
        assertTrue(out.contains("knockback 0.0,0.0,0.0"));
        assertTrue(out.contains("knockback 0.4,0.4,0.0"));
    }

    @Test
    void resetRestoresTheMobsInTheWorld() throws Exception {
        String out = run("spawn minecraft:zombie", "/entitycontrol entities mobs 40 2 1.5 5 1 2 minecraft:zombie",
            "/entitycontrol entities mobs 30 3 1 3 1 1 minecraft:zombie", "/entitycontrol entities reset minecraft:zombie", "entities");
        // Only output after the reset message is checked. The zombie goes back to the defaults,
        // not to either set of stats.
        assertTrue(out.substring(out.indexOf("reset!")).contains(ZOMBIE + "20.0 attack 2.0 speed 0.25 armor 0.0 scale 1.0"));
        assertFalse(config().contains("minecraft:zombie"));
    }
}
