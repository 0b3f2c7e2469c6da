// Stand-in for the Bukkit API: the base class of a plugin, given its server and logger on load.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;

public class JavaPlugin {
    private Server server;
    private Logger logger;

    // Called by the server that loads the plugin.
    public final void init(Server server, Logger logger) {
        this.server = server;
        this.logger = logger;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
