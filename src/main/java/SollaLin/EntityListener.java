/*
 * Adjusts living mobs and projectiles as they spawn, using stats the config looks up by the entity
 * type's namespaced key, then scales hit damage and knockback from doubles in each entity's
 * persistent data container under the betterentitycontrol namespace. Spawn handling only passes
 * the stats on to the handler. The damage and knockback handlers read stored values, and any
 * entity without them is left unchanged.
 */
package SollaLin;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityKnockbackByEntityEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EntityListener implements Listener {

    private final EntityControlConfig config;
    private final EntityControlHandler handler;

    public EntityListener(EntityControlConfig config, EntityControlHandler handler) {
        this.config = config;
        this.handler = handler;
    }

    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent e) {
        if (e.getEntity() instanceof LivingEntity living) {
            // The key string is in namespace:name form, so config entries must use that same form.
            String id = living.getType().getKey().toString();
            EntityControlConfig.MobStats stats = config.getMobStats(id);
            if (stats != null) {
                handler.applyTo(living, stats);
            }
        }

        if (e.getEntity() instanceof Projectile proj) {
            // попробуем сначала по владельцу
            if (proj.getShooter() instanceof LivingEntity owner) {
                String ownerId = owner.getType().getKey().toString();
                EntityControlConfig.ProjectileStats stats = config.getProjectileStats(ownerId);
                if (stats != null) {
                    handler.applyToProjectile(proj, stats);
                    // Returning here means the shooter's stats win, and the lookup by projectile
                    // type never runs.
                    return;
                }
            }

            // или напрямую по типу проджектайла
            String projId = proj.getType().getKey().toString();
            // This fallback is reached when the shooter isn't a living entity or has no projectile
            // stats.
            EntityControlConfig.ProjectileStats stats = config.getProjectileStats(projId);
            if (stats != null) {
                handler.applyToProjectile(proj, stats);
            }
        }
    }

    @EventHandler
    public void onProjectileHit(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Projectile proj) {
            Double damage = proj.getPersistentDataContainer()
                    .get(new NamespacedKey("betterentitycontrol", "proj_damage"), PersistentDataType.DOUBLE);
            if (damage != null) {
                // The stored value is a multiplier, not a flat amount: a base of 6.0 with 1.5
                // stored gives 9.0.
                e.setDamage(e.getDamage() * damage);
            }
        }
    }

    @EventHandler
    public void onKnockback(EntityKnockbackByEntityEvent e) {
        PersistentDataContainer data = e.getSourceEntity().getPersistentDataContainer();
        Double knockback = data.get(new NamespacedKey("betterentitycontrol", "knockback"), PersistentDataType.DOUBLE);
        // The source's own knockback value takes priority, and the projectile key is only checked
        // when it is absent.
        if (knockback == null) {
            knockback = data.get(new NamespacedKey("betterentitycontrol", "proj_knockback"), PersistentDataType.DOUBLE);
        }
        if (knockback != null) {
            // Every component of the vector is scaled, so 2.0 doubles the push and 0 cancels it.
            e.setFinalKnockback(e.getFinalKnockback().multiply(knockback));
        }
    }
}
