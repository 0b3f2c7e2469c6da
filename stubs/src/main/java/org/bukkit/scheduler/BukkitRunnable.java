// Stand-in for the Bukkit API: a task on its plugin's server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private Server server;
    private long nextTick;
    private long period;

    // First run delay ticks from now, then every period ticks.
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        server = plugin.getServer();
        nextTick = server.getTick() + delay;
        this.period = period;
        server.getTasks().add(this);
    }

    public void cancel() {
        server.getTasks().remove(this);
    }

    // Called by the server each tick; runs the task when it is due.
    public void tick(long now) {
        if (now < nextTick) return;
        nextTick = now + period;
        run();
    }
}
