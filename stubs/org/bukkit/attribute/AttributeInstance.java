// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.attribute;

/**
 * Holds only a base value, with no modifiers.
 */
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        baseValue = attribute.defaultValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        baseValue = value;
    }
}
