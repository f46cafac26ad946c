/*
 * Keeps per-entity-id mob and projectile stats in two in-memory maps that mirror the "mob_stats"
 * and "projectile_stats" sections of the plugin config. The constructor loads them once. Every set
 * or remove call rewrites both sections and saves the file at once, and the bulk getters return
 * copies of the maps.
 */
package SollaLin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class EntityControlConfig {
    private final JavaPlugin plugin;
    /**
     * Keys are entity ids exactly as passed in, e.g. "minecraft:zombie"; a duplicate id replaces
     * the earlier stats.
     */
    private Map<String, MobStats> mobStats = new HashMap<>();
    private Map<String, ProjectileStats> projectileStats = new HashMap<>();
    
    public EntityControlConfig(JavaPlugin plugin) {
        this.plugin = plugin;
        load();
    }
    
    /**
     * Reads every child key of the two sections and uses defaults for missing fields: health 20,
     * armor 0, gravity 1, and 1 for each other field. The maps are not cleared first, so entries
     * already in them stay unless the file has the same key.
     */
    public void load() {
        FileConfiguration cfg = plugin.getConfig();
        
        ConfigurationSection mobSection = cfg.getConfigurationSection("mob_stats");
        if (mobSection != null) {
            for (String key : mobSection.getKeys(false)) {
                double health = mobSection.getDouble(key + ".health", 20);
                double attack = mobSection.getDouble(key + ".attack", 1);
                double speed = mobSection.getDouble(key + ".speed", 1);
                double armor = mobSection.getDouble(key + ".armor", 0);
                double knockback = mobSection.getDouble(key + ".knockback", 1);
                double scale = mobSection.getDouble(key + ".scale", 1);
                mobStats.put(key, new MobStats(health, attack, speed, armor, knockback, scale));
            }
        }
        
        ConfigurationSection projSection = cfg.getConfigurationSection("projectile_stats");
        if (projSection != null) {
            for (String key : projSection.getKeys(false)) {
                double damage = projSection.getDouble(key + ".damage", 1);
                double speed = projSection.getDouble(key + ".speed", 1);
                int gravity = projSection.getInt(key + ".gravity", 1);
                double knockback = projSection.getDouble(key + ".knockback", 1);
                projectileStats.put(key, new ProjectileStats(damage, speed, gravity, knockback));
            }
        }
    }
    
    public void save() {
        FileConfiguration cfg = plugin.getConfig();
        
        // Both sections are cleared before writing, so ids removed from the maps disappear from
        // the file rather than keeping old values.
        cfg.set("mob_stats", null);
        cfg.set("projectile_stats", null);
        
        for (Map.Entry<String, MobStats> e : mobStats.entrySet()) {
            cfg.set("mob_stats." + e.getKey() + ".health", e.getValue().health);
            cfg.set("mob_stats." + e.getKey() + ".attack", e.getValue().attack);
            cfg.set("mob_stats." + e.getKey() + ".speed", e.getValue().speed);
            cfg.set("mob_stats." + e.getKey() + ".armor", e.getValue().armor);
            cfg.set("mob_stats." + e.getKey() + ".knockback", e.getValue().knockback);
            cfg.set("mob_stats." + e.getKey() + ".scale", e.getValue().scale);
        }
        
        for (Map.Entry<String, ProjectileStats> e : projectileStats.entrySet()) {
            cfg.set("projectile_stats." + e.getKey() + ".damage", e.getValue().damage);
            cfg.set("projectile_stats." + e.getKey() + ".speed", e.getValue().speed);
            cfg.set("projectile_stats." + e.getKey() + ".gravity", e.getValue().gravity);
            cfg.set("projectile_stats." + e.getKey() + ".knockback", e.getValue().knockback);
        }
        
        // Writes the whole config file; this runs after each single change.
        plugin.saveConfig();
    }
    
    public MobStats getMobStats(String id) {
        return mobStats.get(id);
    }
    
    public void setMobStats(String id, MobStats s) {
        mobStats.put(id, s);
        save();
    }
    
    public void removeMobStats(String id) {
        mobStats.remove(id);
        save();
    }
    
    /**
     * Returns a new map, so adding or removing entries in it does not touch the stored ones; the
     * MobStats objects inside are the same instances.
     */
    public Map<String, MobStats> getAllMobStats() {
        return new HashMap<>(mobStats);
    }
    
    public boolean hasMobStats(String id) {
        return mobStats.containsKey(id);
    }
    
    public ProjectileStats getProjectileStats(String id) {
        return projectileStats.get(id);
    }
    
    public void setProjectileStats(String id, ProjectileStats s) {
        projectileStats.put(id, s);
        save();
    }
    
    public void removeProjectileStats(String id) {
        projectileStats.remove(id);
        save();
    }
    
    public Map<String, ProjectileStats> getAllProjectileStats() {
        return new HashMap<>(projectileStats);
    }
    
    public boolean hasProjectileStats(String id) {
        return projectileStats.containsKey(id);
    }
    
    /**
     * Mutable holder. In the handler, health and armor are absolute attribute values, attack,
     * speed and scale multiply the entity's originals, and knockback is stored on the entity
     * unchanged.
     */
    public static class MobStats {
        public double health, attack, speed, armor, knockback, scale;
        
        public MobStats(double h, double a, double s, double ar, double k, double sc) {
            health = h; attack = a; speed = s; armor = ar; knockback = k; scale = sc;
        }
    }
    
    /**
     * In the handler, damage and knockback are stored on each projectile, speed multiplies its
     * velocity, and gravity is a flag where 0 means off.
     */
    public static class ProjectileStats {
        public double damage, speed, knockback;
        public int gravity;
        
        public ProjectileStats(double d, double s, int g, double k) {
            damage = d; speed = s; gravity = g; knockback = k;
        }
    }
}
