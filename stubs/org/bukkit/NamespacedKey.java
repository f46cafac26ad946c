// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
