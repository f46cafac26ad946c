// Stand-in for the Minecraft server (stubs/), not it: loads this plug-in as a server would,
// with one player in one world, and a console that types its commands and drives its events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityKnockbackByEntityEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that the game implements. Here it is a concrete class that loads
 * the plugin from plugin.yml and turns console lines into commands, spawns, shots and hits.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final World world = new World();
    private final PrintStream out;
    private final Player player;
    private final String name;
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        player = new Player(world, out);
        world.addEntity(player);
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        name = (String) description.get("name");
        var pluginCommands = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> e : pluginCommands.entrySet()) {
            PluginCommand command = new PluginCommand();
            commands.put(e.getKey(), command);
            for (Object alias : (List<Object>) e.getValue().getOrDefault("aliases", List.of())) {
                commands.put((String) alias, command);
            }
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), out);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        run(new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), out);
    }

    /** Консоль: строка за строкой до stop или конца ввода, затем onDisable. */
    public static void run(File folder, BufferedReader in, PrintStream out) throws Exception {
        Server server = new Server(folder, out);
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                server.dispatch(line);
            } catch (RuntimeException e) {
                out.println("Error: " + e.getMessage());
            }
        }
        server.plugin.onDisable();
    }

    private void dispatch(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "tab" -> {
                String[] typed = line.substring(line.indexOf('/') + 1).split(" ", -1);
                out.println(command(typed[0]).tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
            }
            case "spawn" -> out.println(spawn(new LivingEntity(type(words[1], true), world)));
            case "shoot" -> {
                LivingEntity shooter = spawn(new LivingEntity(type(words[1], true), world));
                Projectile projectile = new Projectile(type(words[2], false), world, shooter);
                projectile.setVelocity(new Vector(0, 0, 1.5));
                out.println(spawn(projectile));
            }
            case "hit" -> hit(words[1], Double.parseDouble(words[2]));
            case "entities" -> world.getEntities().forEach(out::println);
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown console command: " + line);
                String[] typed = line.substring(1).split(" ");
                PluginCommand command = command(typed[0]);
                try {
                    command.execute(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                } catch (RuntimeException e) {
                    player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
                    out.println("[SEVERE] Unhandled exception executing command '" + line.substring(1) + "' in plugin " + name + ": " + e);
                }
            }
        }
    }

    private PluginCommand command(String label) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) throw new IllegalArgumentException("Unknown command. Type \"/help\" for help.");
        return command;
    }

    private static EntityType type(String id, boolean alive) {
        for (EntityType type : EntityType.values()) {
            if (type.getKey().toString().equals(id) && type.isAlive() == alive && type.isSpawnable()) return type;
        }
        throw new IllegalArgumentException("No " + (alive ? "mob" : "projectile") + " type " + id);
    }

    private <T extends Entity> T spawn(T entity) {
        world.addEntity(entity);
        // Bukkit's EntitySpawnEvent can be cancelled to stop the spawn. Here the entity is already
        // in the world and the event has no cancel.
        pluginManager.callEvent(new EntitySpawnEvent(entity));
        return entity;
    }

    /** Самая новая сущность этого типа бьёт игрока: урон, затем отбрасывание. */
    private void hit(String id, double damage) {
        Entity damager = null;
        for (Entity e : world.getEntities()) {
            if (e.getType().getKey().toString().equals(id)) damager = e;
        }
        if (damager == null) throw new IllegalArgumentException("No " + id + " in the world");
        var damageEvent = pluginManager.callEvent(new EntityDamageByEntityEvent(damager, damage));
        // Here the knockback always starts at 0.4,0.4,0 whatever the attacker, whereas the game
        // works it out from the hit.
        var knockbackEvent = pluginManager.callEvent(new EntityKnockbackByEntityEvent(damager, new Vector(0.4, 0.4, 0)));
        out.println("player takes damage " + damageEvent.getDamage() + " and knockback " + knockbackEvent.getFinalKnockback());
    }
}
