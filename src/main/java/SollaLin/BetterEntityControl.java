/*
 * Starts the plugin by copying the default config file if it is absent. It then builds one shared
 * config store and one stat handler, and passes both to the "управление" command executor and tab
 * completer and to a registered entity event listener.
 */
package SollaLin;

import org.bukkit.plugin.java.JavaPlugin;

public final class BetterEntityControl extends JavaPlugin {
    private EntityControlConfig config;
    private EntityControlHandler handler;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        
        config = new EntityControlConfig(this);
        handler = new EntityControlHandler(config);
        
        EntityControlCommands commands = new EntityControlCommands(config, handler);
        getCommand("управление").setExecutor(commands);
        getCommand("управление").setTabCompleter(commands);
        
        getServer().getPluginManager().registerEvents(new EntityListener(config, handler), this);
        
        getLogger().info("Better Entity Control enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Better Entity Control disabled!");
    }
}
