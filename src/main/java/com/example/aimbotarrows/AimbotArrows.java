package com.example.aimbotarrows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class AimbotArrows extends JavaPlugin implements Listener {

    /**
     * Holds one timer task per tracked arrow, keyed by arrow UUID. Entries leave on hit, timeout,
     * invalid arrow or plugin disable, so the hit handler can find and cancel the task.
     */
    private Map<UUID, BukkitRunnable> trackingArrows = new HashMap<>();
    private static final String SPECIAL_BOW_NAME = "uh uh yes yes";
    private static final int TRACKING_RANGE = 30; // Maximum range for tracking
    private static final double HOMING_STRENGTH = 0.4; // Strength of homing (0.0 to 1.0)
    private static final double MIN_SPEED = 0.5; // Minimum arrow speed
    private static final double MAX_SPEED = 3.0; // Maximum arrow speed
    private static final int PATHFIND_SAMPLES = 8; // Number of paths to sample for collision avoidance

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("AimbotArrows plugin enabled!");
    }

    @Override
    public void onDisable() {
        // Cancel every task so none keep steering arrows after the plugin unloads.
        for (BukkitRunnable task : trackingArrows.values()) {
            task.cancel();
        }
        trackingArrows.clear();
        getLogger().info("AimbotArrows plugin disabled!");
    }

    @EventHandler
    public void onBowShoot(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (!(event.getProjectile() instanceof Arrow)) return;

        Player shooter = (Player) event.getEntity();
        Arrow arrow = (Arrow) event.getProjectile();

        // Check if the bow has the special name
        if (event.getBow() != null && event.getBow().hasItemMeta()) {
            // A bow with item meta but no display name gets no tracking; a null bow or one without
            // meta is skipped by the outer check.
            if (!event.getBow().getItemMeta().hasDisplayName()) return;
            
            // Color codes are stripped so a colored name still matches SPECIAL_BOW_NAME.
            String bowName = ChatColor.stripColor(event.getBow().getItemMeta().getDisplayName());
            if (!SPECIAL_BOW_NAME.equals(bowName)) return;

            // Start tracking this arrow
            startArrowTracking(arrow, shooter);
        }
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof Arrow)) return;
        
        Arrow arrow = (Arrow) event.getEntity();
        UUID arrowId = arrow.getUniqueId();

        // Stop tracking when arrow hits something
        if (trackingArrows.containsKey(arrowId)) {
            // Arrows not shot from the special bow have no entry, so nothing is cancelled for
            // them.
            trackingArrows.get(arrowId).cancel();
            trackingArrows.remove(arrowId);
        }
    }

    private void startArrowTracking(Arrow arrow, Player shooter) {
        UUID arrowId = arrow.getUniqueId();

        BukkitRunnable trackingTask = new BukkitRunnable() {
            private int ticks = 0;
            // At the normal 20 ticks per second, 200 ticks is 10 seconds.
            private static final int MAX_TICKS = 200; // 10 seconds max

            @Override
            public void run() {
                ticks++;

                // Stop tracking after max time or if arrow is invalid
                if (ticks > MAX_TICKS || !arrow.isValid() || arrow.isDead()) {
                    // Removing the entry here keeps the map from holding finished tasks.
                    trackingArrows.remove(arrowId);
                    cancel();
                    return;
                }

                // Find nearest target
                LivingEntity target = findNearestTarget(arrow, shooter);

                if (target == null) {
                    // No target found, continue with current trajectory
                    return;
                }

                // Calculate direction to target with pathfinding
                Location arrowLoc = arrow.getLocation();

                // If already very close to target, stop gravity to prevent drop
                if (arrowLoc.distance(target.getLocation()) < 5.0) {
                    arrow.setGravity(false); // No gravity effect when close
                }

                // Adds half the entity height, e.g. 0.9 above the feet for a 1.8-tall target.
                Location targetLoc = target.getLocation().add(0, target.getHeight() / 2, 0); // Aim at center mass

                // Calculate optimal path avoiding obstacles
                Vector currentVelocity = arrow.getVelocity();
                Vector toTarget = targetLoc.toVector().subtract(arrowLoc.toVector());
                double distanceToTarget = toTarget.length();

                // Find best path around obstacles
                Vector bestPath = findBestPath(arrowLoc, targetLoc, currentVelocity);

                // Adjust homing strength based on distance
                double dynamicHoming = HOMING_STRENGTH;
                // Under 5 blocks homing is 0.8, under 10 it is 0.6, otherwise HOMING_STRENGTH.
                if (distanceToTarget < 5.0) {
                    dynamicHoming = 0.8; // Much stronger homing when close
                } else if (distanceToTarget < 10.0) {
                    dynamicHoming = 0.6; // Stronger homing at medium distance
                }

                // Blend between current velocity and target direction
                Vector newVelocity = currentVelocity.clone().add(bestPath.clone().multiply(dynamicHoming)).normalize();
                
                // Adjust speed based on distance
                double targetSpeed;
                // Under 3 blocks the arrow goes at MAX_SPEED. From 3 to 8 blocks it speeds up by
                // 20%, e.g. 2.0 becomes 2.4. Further out it keeps its speed but never drops below
                // MIN_SPEED.
                if (distanceToTarget < 3.0) {
                    targetSpeed = MAX_SPEED; // Much faster when very close
                } else if (distanceToTarget < 8.0) {
                    targetSpeed = Math.max(MIN_SPEED, currentVelocity.length() * 1.2); // Gradually increase speed
                } else {
                    targetSpeed = Math.max(MIN_SPEED, currentVelocity.length());
                }
                
                // Caps the result, e.g. 2.8 * 1.2 = 3.36 is cut to 3.0.
                newVelocity.multiply(Math.min(targetSpeed, MAX_SPEED));

                // Update arrow velocity (this effectively guides it)
                arrow.setVelocity(newVelocity);
                
                // If very close, make arrow track almost directly
                if (distanceToTarget < 1.5) {
                    Vector directPath = bestPath.multiply(MAX_SPEED);
                    arrow.setVelocity(directPath);
                }
            }
        };

        // First run is one tick after scheduling, then every tick. It runs on the main thread, so
        // the entry is in the map before run() can remove it.
        trackingTask.runTaskTimer(this, 1L, 1L); // Run every tick
        trackingArrows.put(arrowId, trackingTask);
    }

    private LivingEntity findNearestTarget(Arrow arrow, Player shooter) {
        Location arrowLoc = arrow.getLocation();
        LivingEntity nearest = null;
        // Only entities strictly closer than TRACKING_RANGE qualify; on equal distance the first
        // one found is kept.
        double nearestDistance = TRACKING_RANGE;

        // Scans every entity in the arrow's world on every tick. All locations share one world, so
        // Location.distance never throws for mismatched worlds.
        for (Entity entity : arrow.getWorld().getEntities()) {
            // Only target living entities other than the shooter
            if (!(entity instanceof LivingEntity)) continue;
            if (entity.equals(shooter)) continue;
            if (entity.equals(arrow)) continue;

            LivingEntity living = (LivingEntity) entity;
            
            // Skip dead entities
            if (living.isDead()) continue;

            double distance = arrowLoc.distance(living.getLocation());
            
            if (distance < nearestDistance) {
                nearest = living;
                nearestDistance = distance;
            }
        }

        return nearest;
    }

    private Vector findBestPath(Location start, Location target, Vector currentVelocity) {
        // Direct path to target
        Vector directPath = target.toVector().subtract(start.toVector()).normalize();
        
        // Check if direct path is clear
        if (isPathClear(start, target)) {
            return directPath;
        }

        // Try alternate paths (pathfinding)
        List<Vector> alternatePaths = generateAlternatePaths(start, target);
        
        // Evaluate each path and choose the best one
        Vector bestPath = directPath;
        // An alternate path is taken only if its score is above zero; otherwise the direct path is
        // returned even when it is blocked.
        double bestScore = 0;

        for (Vector path : alternatePaths) {
            // Probes a point 5 blocks out along each unit direction.
            Location testTarget = start.clone().add(path.clone().multiply(5));
            double score = evaluatePath(start, testTarget, target, currentVelocity);
            
            if (score > bestScore) {
                bestScore = score;
                bestPath = path;
            }
        }

        return bestPath;
    }

    private boolean isPathClear(Location start, Location end) {
        Vector direction = end.toVector().subtract(start.toVector());
        double distance = direction.length();
        
        // If very close, don't check
        if (distance < 0.5) return true;

        // Ray trace to check for blocks
        RayTraceResult result = start.getWorld().rayTraceBlocks(
            start,
            direction.normalize(),
            distance
        );

        // Path is clear if no blocks detected
        if (result == null || result.getHitBlock() == null) {
            return true;
        }

        // Check if the block can be passed through
        Block hitBlock = result.getHitBlock();
        Material material = hitBlock.getType();
        
        // Allow air, water, leaves, etc.
        return material == Material.AIR || 
               material == Material.WATER ||
               material == Material.LAVA ||
               material.name().contains("LEAVES") ||
               (material.name().contains("GRASS") && material != Material.GRASS_BLOCK) ||
               material.name().contains("FLOWER");
    }

    private List<Vector> generateAlternatePaths(Location start, Location target) {
        List<Vector> paths = new ArrayList<>();
        Vector baseDirection = target.toVector().subtract(start.toVector()).normalize();

        // Generate paths around the direct path
        for (int i = 0; i < PATHFIND_SAMPLES; i++) {
            // Steps of 45 degrees from 0 to 315. The X rotation uses half that (up to 157.5), and
            // the Z rotation uses 0.3 of it (up to 94.5).
            double angle = (Math.PI * 2 * i) / PATHFIND_SAMPLES;
            
            // Create rotated offsets
            Vector altPath1 = rotateAroundY(baseDirection.clone(), angle);
            Vector altPath2 = rotateAroundX(baseDirection.clone(), angle * 0.5);
            Vector altPath3 = rotateAroundZ(baseDirection.clone(), angle * 0.3);

            // Add upward and downward paths
            Vector upPath = baseDirection.clone().add(new Vector(0, 0.5, 0)).normalize();
            Vector downPath = baseDirection.clone().add(new Vector(0, -0.5, 0)).normalize();

            paths.add(altPath1);
            paths.add(altPath2);
            paths.add(altPath3);
            paths.add(upPath);
            paths.add(downPath);
        }

        return paths;
    }

    private double evaluatePath(Location start, Location testPoint, Location target, Vector currentVelocity) {
        double score = 0;

        // Check if path to test point is clear
        if (isPathClear(start, testPoint)) {
            // Worked score: both legs clear (50 + 100), fully aligned (+20), legs of 5 and 10
            // blocks (-30) gives 140.
            score += 50;
        }

        // Check if path from test point to target is clear
        if (isPathClear(testPoint, target)) {
            score += 100;
        }

        // Favor paths that don't deviate too much from current direction
        Vector pathDirection = testPoint.toVector().subtract(start.toVector()).normalize();
        double alignment = currentVelocity.clone().normalize().dot(pathDirection);
        score += alignment * 20;

        // Prefer shorter paths
        double totalDistance = start.distance(testPoint) + testPoint.distance(target);
        score -= totalDistance * 2;

        return score;
    }

    private Vector rotateAroundY(Vector vector, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Standard rotation in the XZ plane; Y is left unchanged.
        double x = vector.getX() * cos - vector.getZ() * sin;
        double z = vector.getX() * sin + vector.getZ() * cos;
        return new Vector(x, vector.getY(), z);
    }

    private Vector rotateAroundX(Vector vector, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double y = vector.getY() * cos - vector.getZ() * sin;
        double z = vector.getY() * sin + vector.getZ() * cos;
        return new Vector(vector.getX(), y, z);
    }

    private Vector rotateAroundZ(Vector vector, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x = vector.getX() * cos - vector.getY() * sin;
        double y = vector.getX() * sin + vector.getY() * cos;
        return new Vector(x, y, vector.getZ());
    }
}
