// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * Bukkit's World is an interface; this stub is a plain class.
 */
public class World {
    private final List<Entity> entities = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof LivingEntity l) living.add(l);
        }
        return living;
    }
}
