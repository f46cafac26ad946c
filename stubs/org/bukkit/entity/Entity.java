// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class Entity {
    private final EntityType type;
    private final World world;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Vector velocity = new Vector(0, 0, 0);
    private boolean gravity = true;

    public Entity(EntityType type, World world) {
        this.type = type;
        this.world = world;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public Vector getVelocity() {
        // Bukkit returns a new Vector, but this returns the stored one, so changing it changes the
        // entity.
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public String toString() {
        return type.getKey().toString();
    }
}
