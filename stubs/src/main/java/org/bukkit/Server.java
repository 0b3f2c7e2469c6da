// Stand-in for a Minecraft server: loads a plugin, fires its events, runs its tasks and flies arrows.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long tick;

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    public List<BukkitRunnable> getTasks() {
        return tasks;
    }

    public long getTick() {
        return tick;
    }

    // Creates the class that plugin.yml's main: names, hands it this server and enables it.
    public JavaPlugin load() throws Exception {
        String yml = new String(Server.class.getResourceAsStream("/plugin.yml").readAllBytes());
        Matcher main = Pattern.compile("(?m)^main:\\s*(\\S+)").matcher(yml);
        main.find();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main.group(1)).getDeclaredConstructor().newInstance();
        plugin.init(this, Logger.getLogger(main.group(1)));
        plugin.onEnable();
        return plugin;
    }

    public void disable(JavaPlugin plugin) {
        plugin.onDisable();
    }

    // Spawns an arrow at the shooter's eye height and fires EntityShootBowEvent.
    public Arrow shoot(LivingEntity shooter, ItemStack bow, Vector velocity) {
        Arrow arrow = new Arrow(shooter.getLocation().add(0, shooter.getHeight() * 0.9, 0), shooter);
        arrow.setVelocity(velocity);
        pluginManager.callEvent(new EntityShootBowEvent(shooter, bow, arrow));
        return arrow;
    }

    // One game tick: the tasks that are due, then each flying arrow.
    public void tick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            task.tick(tick);
        }
        for (Entity entity : new ArrayList<>(world.getEntities())) {
            if (entity instanceof Arrow && !entity.isDead() && !((Arrow) entity).isInBlock()) {
                fly((Arrow) entity);
            }
        }
    }

    // Walks the move in steps of a tenth of a block; a block sticks the arrow, an entity takes it.
    private void fly(Arrow arrow) {
        Vector velocity = arrow.getVelocity();
        Location at = arrow.getLocation();
        int steps = (int) Math.ceil(velocity.length() * 10);
        Vector step = velocity.clone().multiply(1.0 / steps);
        for (int i = 0; i < steps; i++) {
            at.add(step);
            if (world.getBlockAt(at).getType() != Material.AIR) {
                arrow.setInBlock(true);
            } else if (hitsEntity(arrow, at)) {
                arrow.remove();
            } else {
                continue;
            }
            arrow.teleport(at);
            pluginManager.callEvent(new ProjectileHitEvent(arrow));
            return;
        }
        arrow.teleport(at);
        if (arrow.hasGravity()) arrow.setVelocity(velocity.add(new Vector(0, -0.05, 0)));
    }

    // A living entity other than the shooter is a box 0.6 wide, as tall as the entity.
    private boolean hitsEntity(Arrow arrow, Location at) {
        for (Entity entity : world.getEntities()) {
            Location feet = entity.getLocation();
            if (entity instanceof LivingEntity && entity != arrow.getShooter() && !entity.isDead()
                    && Math.abs(at.getX() - feet.getX()) <= 0.3 && Math.abs(at.getZ() - feet.getZ()) <= 0.3
                    && at.getY() >= feet.getY() && at.getY() <= feet.getY() + entity.getHeight()) {
                return true;
            }
        }
        return false;
    }
}
