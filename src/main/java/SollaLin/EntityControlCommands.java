/*
 * Turns the "управление" command into stat changes. The second argument picks list, mobs,
 * projectiles or reset. For mobs and projectiles, the numeric arguments become a stats object that
 * the config stores and saves, and the handler applies it at once to matching entities in the
 * sending player's world. From the console only the saved config changes. Tab completion follows
 * the same argument layout, with Russian or English words chosen by the typed label, placeholder
 * hints for numbers and namespaced entity ids in the last slot.
 */
package SollaLin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class EntityControlCommands implements CommandExecutor, TabCompleter {
    private final EntityControlConfig config;
    private final EntityControlHandler handler;
    
    public EntityControlCommands(EntityControlConfig config, EntityControlHandler handler) {
        this.config = config;
        this.handler = handler;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " entities <mobs/projectiles/reset/list> ...");
            return true;
        }
        
        // The subcommand is the second argument because the first holds the section word
        // ("entities"/"сущности") that tab completion offers. Russian and English spellings are
        // both accepted.
        String sub = args[1].toLowerCase();
        if (sub.equals("list") || sub.equals("лист")) {
            listStats(sender);
            return true;
        }
        
        if (args.length < 3) {
            sender.sendMessage(ChatColor.RED + "Specify entity type (e.g. minecraft:zombie)");
            return true;
        }
        
        // The entity id is always the final argument. It must be namespaced, like
        // "minecraft:zombie", because matching compares it with EntityType keys rendered as
        // "namespace:key", so a bare "zombie" matches no live entity.
        String entityId = args[args.length - 1];
        
        switch (sub) {
            case "мобы", "mobs" -> {
                // Nine arguments are needed: the section word, the subcommand, six numbers
                // (health, damage, speed, armor, knockback, scale) and then the id, e.g. "entities
                // mobs 40 1.5 1.2 4 1 2 minecraft:zombie". Health and armor are absolute values;
                // damage, speed and scale multiply the entity's original values.
                if (args.length < 9) {
                    sender.sendMessage(ChatColor.RED + "Usage: ... mobs <health> <damage> <speed> <armor> <knockback> <scale> <entity>");
                    return true;
                }
                double h = Double.parseDouble(args[2]), a = Double.parseDouble(args[3]);
                double s = Double.parseDouble(args[4]), ar = Double.parseDouble(args[5]);
                double k = Double.parseDouble(args[6]), sc = Double.parseDouble(args[7]);
                EntityControlConfig.MobStats ms = new EntityControlConfig.MobStats(h, a, s, ar, k, sc);
                config.setMobStats(entityId, ms);
                // Live entities are updated only when a player sends the command, and only in that
                // player's world. From the console the values are just saved.
                if (sender instanceof Player p) {
                    handler.applyToAllOfType(p.getWorld(), entityId, ms);
                }
                sender.sendMessage(ChatColor.GREEN + "[Управление] Stats for " + entityId + " set!");
            }
            case "снаряды", "projectiles" -> {
                if (args.length < 7) {
                    sender.sendMessage(ChatColor.RED + "Usage: ... projectiles <damage> <speed> <gravity> <knockback> <entity>");
                    return true;
                }
                double dmg = Double.parseDouble(args[2]), spd = Double.parseDouble(args[3]);
                // Gravity is an integer flag. The handler turns gravity on for any non-zero value,
                // and tab completion offers 0 and 1.
                int grav = Integer.parseInt(args[4]);
                double knock = Double.parseDouble(args[5]);
                EntityControlConfig.ProjectileStats ps = new EntityControlConfig.ProjectileStats(dmg, spd, grav, knock);
                config.setProjectileStats(entityId, ps);
                if (sender instanceof Player p) {
                    handler.applyProjectileToAllOfType(p.getWorld(), entityId, ps);
                }
                String gt = grav == 1 ? "yes" : "no";
                sender.sendMessage(ChatColor.GREEN + "[Управление] Projectiles for " + entityId + " set! " + dmg + "x 🚀" + spd + " 🌍" + gt + " 👊" + knock);
            }
            case "сбросить", "reset" -> {
                // Removes both the mob entry and the projectile entry for the id, and each removal
                // saves the file. It then restores the original attributes of matching living
                // entities in the player's world; projectiles already flying keep their changes.
                config.removeMobStats(entityId);
                config.removeProjectileStats(entityId);
                if (sender instanceof Player p) {
                    for (LivingEntity e : p.getWorld().getLivingEntities()) {
                        if (e.getType().getKey().toString().equals(entityId)) handler.reset(e);
                    }
                }
                sender.sendMessage(ChatColor.GREEN + "[Управление] Stats for " + entityId + " reset!");
            }
        }
        return true;
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // The label sets the suggestion language: "управление" gets Russian words and
        // "entitycontrol" gets English. Any other label gets no suggestions for the first two
        // positions.
        boolean isRussian = label.equalsIgnoreCase("управление");
        boolean isEnglish = label.equalsIgnoreCase("entitycontrol");
        
        if (args.length == 1) {
            if (isRussian) return List.of("сущности");
            if (isEnglish) return List.of("entities");
        }
        
        if (args.length == 2) {
            if (isRussian) return filter(args[1], List.of("мобы", "снаряды", "сбросить", "лист"));
            if (isEnglish) return filter(args[1], List.of("mobs", "projectiles", "reset", "list"));
        }
        
        // From here on, both spellings of the subcommand are recognised whatever the label.
        // args.length is the position being typed, so case 3 means the first value is in progress.
        String sub = args[1].toLowerCase();
        boolean isMobs = sub.equals("мобы") || sub.equals("mobs");
        boolean isProjectiles = sub.equals("снаряды") || sub.equals("projectiles");
        
        if (isMobs) {
            switch (args.length) {
                case 3: return hint(args[2], "health", "здоровье");
                case 4: return hint(args[3], "damage", "урон");
                case 5: return hint(args[4], "speed", "скорость");
                case 6: return hint(args[5], "armor", "броня");
                case 7: return hint(args[6], "knockback", "отбрасывание");
                case 8: return hint(args[7], "scale", "размер");
                case 9: return getEntitySuggestions(args[8]);
            }
        }
        
        if (isProjectiles) {
            switch (args.length) {
                case 3: return hint(args[2], "damage", "урон");
                case 4: return hint(args[3], "speed", "скорость");
                // The gravity slot suggests the two flag values directly instead of a placeholder.
                case 5: return List.of("0", "1");
                case 6: return hint(args[5], "knockback", "отбрасывание");
                case 7: return getEntitySuggestions(args[6]);
            }
        }
        
        if ((sub.equals("сбросить") || sub.equals("reset")) && args.length == 3) {
            return getEntitySuggestions(args[2]);
        }
        
        return Collections.emptyList();
    }
    
    /**
     * Keeps options that start with the lowercased input, so "MO" still offers "mobs".
     */
    private List<String> filter(String input, List<String> options) {
        return options.stream().filter(s -> s.startsWith(input.toLowerCase())).toList();
    }
    
    /**
     * Returns a "<english/russian>" placeholder only while the slot is empty; once typing starts,
     * nothing is suggested.
     */
    private List<String> hint(String current, String en, String ru) {
        if (current.isEmpty()) {
            return List.of("<" + en + "/" + ru + ">");
        }
        return Collections.emptyList();
    }
    
    /**
     * Builds ids as "minecraft:" plus the type key for every living, spawnable EntityType, and
     * keeps those that start with the lowercased input. For example, "minecraft:zomb" yields the
     * zombie types, and empty input returns all of them.
     */
    private List<String> getEntitySuggestions(String input) {
        List<String> entities = new ArrayList<>();
        for (EntityType type : EntityType.values()) {
            if (type.isAlive() && type.isSpawnable()) {
                String name = "minecraft:" + type.getKey().getKey();
                if (name.startsWith(input.toLowerCase())) {
                    entities.add(name);
                }
            }
        }
        return entities;
    }
    
    /**
     * Prints both tables from copies of the config maps, in HashMap order. Health and armor print
     * as plain values and the other stats with an "x" as multipliers, all to one decimal place.
     * The projectile header prints even when only mob entries exist.
     */
    private void listStats(CommandSender sender) {
        Map<String, EntityControlConfig.MobStats> mobs = config.getAllMobStats();
        Map<String, EntityControlConfig.ProjectileStats> projs = config.getAllProjectileStats();
        
        if (mobs.isEmpty() && projs.isEmpty()) {
            sender.sendMessage(ChatColor.YELLOW + "[Управление] List is empty");
            return;
        }
        
        sender.sendMessage(ChatColor.GOLD + "=== Entity Stats ===");
        for (Map.Entry<String, EntityControlConfig.MobStats> e : mobs.entrySet()) {
            EntityControlConfig.MobStats s = e.getValue();
            sender.sendMessage(String.format("§e%s: §f❤%.1f ⚔x%.1f 🏃x%.1f 🛡%.1f 👊x%.1f 📏x%.1f",
                e.getKey(), s.health, s.attack, s.speed, s.armor, s.knockback, s.scale));
        }
        
        sender.sendMessage(ChatColor.GOLD + "=== Projectile Stats ===");
        for (Map.Entry<String, EntityControlConfig.ProjectileStats> e : projs.entrySet()) {
            EntityControlConfig.ProjectileStats s = e.getValue();
            String g = s.gravity == 1 ? "yes" : "no";
            sender.sendMessage(String.format("§e%s: §f💥x%.1f 🚀x%.1f 🌍%s 👊x%.1f",
                e.getKey(), s.damage, s.speed, g, s.knockback));
        }
    }
}
