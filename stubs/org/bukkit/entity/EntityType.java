// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.entity;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public enum EntityType {
    ZOMBIE(true, true), SKELETON(true, true), PLAYER(true, false), ARROW(false, true), SNOWBALL(false, true);

    private final boolean alive, spawnable;

    EntityType(boolean alive, boolean spawnable) {
        this.alive = alive;
        this.spawnable = spawnable;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isSpawnable() {
        return spawnable;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }
}
