/*
 * Applies and undoes stat changes on single entities. For a mob, it records the original base
 * attributes in the entity's persistent data the first time. It then sets health and armor
 * directly and scales attack, speed and scale from those stored originals. Reset puts the
 * originals back and clears the keys. Projectiles get damage and knockback stored as data, a
 * scaled velocity and a gravity toggle. The bulk methods scan a world for entities whose
 * namespaced type key equals the id.
 */
package SollaLin;

import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class EntityControlHandler {
    private final EntityControlConfig config;
    /**
     * The "applied" flag marks that originals were captured, and the orig_ keys hold those
     * originals in the entity's own data.
     */
    private final NamespacedKey KEY_APPLIED = new NamespacedKey("betterentitycontrol", "applied");
    private final NamespacedKey KEY_ORIG_SPEED = new NamespacedKey("betterentitycontrol", "orig_speed");
    private final NamespacedKey KEY_ORIG_ATTACK = new NamespacedKey("betterentitycontrol", "orig_attack");
    private final NamespacedKey KEY_ORIG_SCALE = new NamespacedKey("betterentitycontrol", "orig_scale");
    private final NamespacedKey KEY_ORIG_HEALTH = new NamespacedKey("betterentitycontrol", "orig_health");
    private final NamespacedKey KEY_ORIG_ARMOR = new NamespacedKey("betterentitycontrol", "orig_armor");
    /**
     * The knockback key and the two projectile keys are only written in this class, never read.
     */
    private final NamespacedKey KEY_KNOCKBACK = new NamespacedKey("betterentitycontrol", "knockback");
    private final NamespacedKey KEY_PROJ_DAMAGE = new NamespacedKey("betterentitycontrol", "proj_damage");
    private final NamespacedKey KEY_PROJ_KNOCKBACK = new NamespacedKey("betterentitycontrol", "proj_knockback");
    
    public EntityControlHandler(EntityControlConfig config) {
        this.config = config;
    }
    
    public void applyTo(LivingEntity e, EntityControlConfig.MobStats s) {
        applyTo(e, s, false);
    }
    
    /**
     * Without force, an entity that already has originals keeps them. Multipliers therefore always
     * use the first captured values and repeated calls do not compound: original speed 0.23 with
     * multiplier 2.0 stays 0.46 however often this runs.
     */
    public void applyTo(LivingEntity e, EntityControlConfig.MobStats s, boolean force) {
        if (e == null || s == null) return;
        
        PersistentDataContainer data = e.getPersistentDataContainer();
        boolean applied = data.getOrDefault(KEY_APPLIED, PersistentDataType.BOOLEAN, false);
        
        // With force, stored originals are written back and the flag is cleared, so the next block
        // captures originals again from the restored base values.
        if (force && applied) {
            if (data.has(KEY_ORIG_ATTACK)) {
                double origAttack = data.get(KEY_ORIG_ATTACK, PersistentDataType.DOUBLE);
                AttributeInstance atk = e.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
                if (atk != null) atk.setBaseValue(origAttack);
            }
            if (data.has(KEY_ORIG_SPEED)) {
                double origSpeed = data.get(KEY_ORIG_SPEED, PersistentDataType.DOUBLE);
                AttributeInstance spd = e.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
                if (spd != null) spd.setBaseValue(origSpeed);
            }
            if (data.has(KEY_ORIG_SCALE)) {
                double origScale = data.get(KEY_ORIG_SCALE, PersistentDataType.DOUBLE);
                AttributeInstance scl = e.getAttribute(Attribute.GENERIC_SCALE);
                if (scl != null) scl.setBaseValue(origScale);
            }
            if (data.has(KEY_ORIG_HEALTH)) {
                AttributeInstance hp = e.getAttribute(Attribute.GENERIC_MAX_HEALTH);
                if (hp != null) hp.setBaseValue(data.get(KEY_ORIG_HEALTH, PersistentDataType.DOUBLE));
            }
            if (data.has(KEY_ORIG_ARMOR)) {
                AttributeInstance arm = e.getAttribute(Attribute.GENERIC_ARMOR);
                if (arm != null) arm.setBaseValue(data.get(KEY_ORIG_ARMOR, PersistentDataType.DOUBLE));
            }
            data.set(KEY_APPLIED, PersistentDataType.BOOLEAN, false);
            applied = false;
        }
        
        // Originals are saved only for attributes the entity has; a missing attribute gets no
        // orig_ key and is skipped by the scaling steps below.
        if (!applied) {
            AttributeInstance atk = e.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
            if (atk != null) data.set(KEY_ORIG_ATTACK, PersistentDataType.DOUBLE, atk.getBaseValue());
            AttributeInstance spd = e.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
            if (spd != null) data.set(KEY_ORIG_SPEED, PersistentDataType.DOUBLE, spd.getBaseValue());
            AttributeInstance scl = e.getAttribute(Attribute.GENERIC_SCALE);
            if (scl != null) data.set(KEY_ORIG_SCALE, PersistentDataType.DOUBLE, scl.getBaseValue());
            AttributeInstance hp = e.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (hp != null) data.set(KEY_ORIG_HEALTH, PersistentDataType.DOUBLE, hp.getBaseValue());
            AttributeInstance arm = e.getAttribute(Attribute.GENERIC_ARMOR);
            if (arm != null) data.set(KEY_ORIG_ARMOR, PersistentDataType.DOUBLE, arm.getBaseValue());
            data.set(KEY_APPLIED, PersistentDataType.BOOLEAN, true);
        }
        
        // Health is absolute: the max becomes s.health and current health is capped to it. A mob
        // at 20 with a new max of 10 drops to 10, while raising the max to 40 leaves it at 20.
        AttributeInstance hp = e.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (hp != null) {
            hp.setBaseValue(s.health);
            e.setHealth(Math.min(s.health, e.getHealth()));
        }
        
        if (data.has(KEY_ORIG_ATTACK)) {
            double origAttack = data.get(KEY_ORIG_ATTACK, PersistentDataType.DOUBLE);
            AttributeInstance atk = e.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
            // Attack scales the stored original: a base of 3.0 with multiplier 1.5 becomes 4.5.
            if (atk != null) atk.setBaseValue(origAttack * s.attack);
        }
        
        if (data.has(KEY_ORIG_SPEED)) {
            double origSpeed = data.get(KEY_ORIG_SPEED, PersistentDataType.DOUBLE);
            AttributeInstance spd = e.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
            if (spd != null) spd.setBaseValue(origSpeed * s.speed);
        }
        
        if (data.has(KEY_ORIG_SCALE)) {
            double origScale = data.get(KEY_ORIG_SCALE, PersistentDataType.DOUBLE);
            AttributeInstance scl = e.getAttribute(Attribute.GENERIC_SCALE);
            if (scl != null) scl.setBaseValue(origScale * s.scale);
        }
        
        // Armor takes the absolute value from the stats and is not multiplied.
        AttributeInstance arm = e.getAttribute(Attribute.GENERIC_ARMOR);
        if (arm != null) arm.setBaseValue(s.armor);
        
        // Knockback changes no attribute; it is only stored in the entity's data under the
        // knockback key.
        data.set(KEY_KNOCKBACK, PersistentDataType.DOUBLE, s.knockback);
    }
    
    /**
     * Does nothing for entities not marked as applied. Otherwise it restores each stored original
     * and removes every key this class writes on living entities, so a later applyTo captures
     * fresh originals.
     */
    public void reset(LivingEntity e) {
        if (e == null) return;
        
        PersistentDataContainer data = e.getPersistentDataContainer();
        boolean applied = data.getOrDefault(KEY_APPLIED, PersistentDataType.BOOLEAN, false);
        if (!applied) return;
        
        if (data.has(KEY_ORIG_ATTACK)) {
            AttributeInstance atk = e.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
            if (atk != null) atk.setBaseValue(data.get(KEY_ORIG_ATTACK, PersistentDataType.DOUBLE));
        }
        if (data.has(KEY_ORIG_SPEED)) {
            AttributeInstance spd = e.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
            if (spd != null) spd.setBaseValue(data.get(KEY_ORIG_SPEED, PersistentDataType.DOUBLE));
        }
        if (data.has(KEY_ORIG_SCALE)) {
            AttributeInstance scl = e.getAttribute(Attribute.GENERIC_SCALE);
            if (scl != null) scl.setBaseValue(data.get(KEY_ORIG_SCALE, PersistentDataType.DOUBLE));
        }
        if (data.has(KEY_ORIG_HEALTH)) {
            AttributeInstance hp = e.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (hp != null) hp.setBaseValue(data.get(KEY_ORIG_HEALTH, PersistentDataType.DOUBLE));
        }
        if (data.has(KEY_ORIG_ARMOR)) {
            AttributeInstance arm = e.getAttribute(Attribute.GENERIC_ARMOR);
            if (arm != null) arm.setBaseValue(data.get(KEY_ORIG_ARMOR, PersistentDataType.DOUBLE));
        }
        
        data.remove(KEY_APPLIED);
        data.remove(KEY_ORIG_ATTACK);
        data.remove(KEY_ORIG_SPEED);
        data.remove(KEY_ORIG_SCALE);
        data.remove(KEY_ORIG_HEALTH);
        data.remove(KEY_ORIG_ARMOR);
        data.remove(KEY_KNOCKBACK);
    }
    
    /**
     * Damage and knockback are stored, velocity is multiplied unless the factor is exactly 1.0,
     * and gravity is on for any non-zero flag. Each call multiplies the current velocity, so two
     * calls with speed 2 give four times the speed.
     */
    public void applyToProjectile(Projectile p, EntityControlConfig.ProjectileStats s) {
        if (p == null || s == null) return;
        
        PersistentDataContainer data = p.getPersistentDataContainer();
        data.set(KEY_PROJ_DAMAGE, PersistentDataType.DOUBLE, s.damage);
        data.set(KEY_PROJ_KNOCKBACK, PersistentDataType.DOUBLE, s.knockback);
        
        if (s.speed != 1.0) {
            Vector velocity = p.getVelocity();
            p.setVelocity(velocity.multiply(s.speed));
        }
        
        p.setGravity(s.gravity != 0);
    }
    
    /**
     * Forces reapplication on each living entity in the world whose type key string, such as
     * "minecraft:zombie", equals the id.
     */
    public void applyToAllOfType(World world, String id, EntityControlConfig.MobStats s) {
        for (LivingEntity e : world.getLivingEntities()) {
            if (e.getType().getKey().toString().equals(id)) {
                applyTo(e, s, true);
            }
        }
    }
    
    /**
     * Scans all entities rather than living ones, because projectiles are not living entities;
     * only projectiles with a matching type key change.
     */
    public void applyProjectileToAllOfType(World world, String id, EntityControlConfig.ProjectileStats s) {
        for (Entity e : world.getEntities()) {
            if (e instanceof Projectile p && p.getType().getKey().toString().equals(id)) {
                applyToProjectile(p, s);
            }
        }
    }
}
