// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
    private final ProjectileSource shooter;

    public Projectile(EntityType type, World world, ProjectileSource shooter) {
        super(type, world);
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }

    @Override
    public String toString() {
        return super.toString() + " velocity " + getVelocity() + " gravity " + hasGravity();
    }
}
