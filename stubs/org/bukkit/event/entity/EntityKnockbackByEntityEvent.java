// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class EntityKnockbackByEntityEvent {
    private final Entity source;
    private Vector knockback;

    public EntityKnockbackByEntityEvent(Entity source, Vector knockback) {
        this.source = source;
        this.knockback = knockback;
    }

    public Entity getSourceEntity() {
        return source;
    }

    public Vector getFinalKnockback() {
        return knockback;
    }

    public void setFinalKnockback(Vector knockback) {
        this.knockback = knockback;
    }
}
