// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.command;

public abstract class Command {
}
