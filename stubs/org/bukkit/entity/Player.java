// Stand-in for the Bukkit API, not it: only what this plug-in calls.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final PrintStream out;

    public Player(World world, PrintStream out) {
        super(EntityType.PLAYER, world);
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }
}
