// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);
}
