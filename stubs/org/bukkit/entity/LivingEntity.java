// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private double health;

    public LivingEntity(EntityType type, World world) {
        super(type, world);
        for (Attribute a : Attribute.values()) attributes.put(a, new AttributeInstance(a));
        health = value(Attribute.GENERIC_MAX_HEALTH);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Bukkit rejects health below zero or above max health; this stub stores any value.
        this.health = health;
    }

    private double value(Attribute attribute) {
        return attributes.get(attribute).getBaseValue();
    }

    @Override
    public String toString() {
        return super.toString() + " health " + health + "/" + value(Attribute.GENERIC_MAX_HEALTH)
            + " attack " + value(Attribute.GENERIC_ATTACK_DAMAGE) + " speed " + value(Attribute.GENERIC_MOVEMENT_SPEED)
            + " armor " + value(Attribute.GENERIC_ARMOR) + " scale " + value(Attribute.GENERIC_SCALE);
    }
}
