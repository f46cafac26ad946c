// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.attribute;

public enum Attribute {
    /**
     * Every entity type gets these same defaults here, unlike Minecraft, where zombies and players
     * differ.
     */
    GENERIC_MAX_HEALTH(20), GENERIC_ATTACK_DAMAGE(2), GENERIC_MOVEMENT_SPEED(0.25), GENERIC_ARMOR(0), GENERIC_SCALE(1);

    final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
