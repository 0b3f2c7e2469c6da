/*
 * Loads the plugin from plugin.yml into a new Server and shoots arrows from a player at (0, 64,
 * 0), so each arrow starts at 64 + 1.8 × 0.9 = 65.62. The tests tick the server and read the
 * arrow's velocity, gravity and state to tell whether the plugin acted. Server.fly changes only
 * the y velocity, through gravity, so steered treats any change in x or z as the plugin's doing.
 * Targets come from mob, placed relative to where the arrow is now.
 */
package com.example.aimbotarrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AimbotArrowsTest {
    private static final ItemStack SPECIAL = bow("uh uh yes yes");
    private Server server;
    private JavaPlugin plugin;
    private World world;
    private Player player;

    /**
     * A fresh server per test keeps one test's tasks, entities and blocks out of the next.
     */
    @BeforeEach
    void load() throws Exception {
        server = new Server();
        plugin = server.load();
        world = server.getWorld();
        player = new Player(new Location(world, 0, 64, 0));
    }

    private static ItemStack bow(String name) {
        return new ItemStack(new ItemMeta(name));
    }

    // A living entity 1.8 tall whose feet are at the offset from the arrow.
    private LivingEntity mob(Arrow arrow, double x, double y, double z) {
        return new LivingEntity(arrow.getLocation().add(x, y, z), 1.8);
    }

    // Ticks once; true when the arrow's course changed in x or z, which only steering does.
    private boolean steered(Arrow arrow) {
        Vector before = arrow.getVelocity();
        server.tick();
        Vector after = arrow.getVelocity();
        return before.getX() != after.getX() || before.getZ() != after.getZ();
    }

    @Test
    void pluginYmlLoadsThePluginAndDisableStopsSteering() {
        Arrow arrow = server.shoot(player, SPECIAL, new Vector(1, 0, 0));
        mob(arrow, 20, 0, 5);
        assertTrue(steered(arrow));
        server.disable(plugin);
        assertFalse(steered(arrow));
    }

    @Test
    void homingShotHitsItsTargetWithGravityOffWithinFiveBlocks() {
        Arrow arrow = server.shoot(player, bow("§auh uh yes yes"), new Vector(2, 0.1, 0));
        // -1.62 puts the target's feet on the player's floor at 64, since the arrow starts at
        // 65.62.
        LivingEntity target = mob(arrow, 20, -1.62, 4);
        boolean close = false;
        // Ends when the arrow is removed by hitting the target, or after 40 ticks.
        while (arrow.isValid() && server.getTick() < 40) {
            // Latches once the arrow has been within 5 blocks; from the next tick gravity must be
            // off, and before that it must be on.
            close |= arrow.getLocation().distance(target.getLocation()) < 5;
            server.tick();
            assertEquals(!close, arrow.hasGravity());
        }
        assertTrue(close);
        // Only a hit on an entity removes an arrow, and the target is the only entity besides the
        // shooter.
        assertTrue(arrow.isDead());
    }

    @Test
    void otherShotsAreLeftAlone() {
        // Each shot below has a mob in range, so a false result means the shot was ignored, not
        // that nothing was near.
        LivingEntity skeleton = new LivingEntity(new Location(world, 0, 64, -5), 1.8);
        new LivingEntity(new Location(world, 15, 64, 5), 1.8);
        // No item meta, then meta without a display name, then a different name, then a non-player
        // shooter.
        assertFalse(steered(server.shoot(player, new ItemStack(null), new Vector(1, 0, 0))));
        assertFalse(steered(server.shoot(player, bow(null), new Vector(1, 0, 0))));
        assertFalse(steered(server.shoot(player, bow("other bow"), new Vector(1, 0, 0))));
        assertFalse(steered(server.shoot(skeleton, SPECIAL, new Vector(1, 0, 0))));
    }

    @Test
    void steersAroundSolidBlocksButNotThroughPassableOnes() {
        Arrow arrow = server.shoot(player, SPECIAL, new Vector(1, 0, 0));
        arrow.setGravity(false);
        // -0.9 puts the middle of the 1.8-tall target level with the arrow, so the straight path
        // to it crosses the wall at x 10.
        mob(arrow, 20, -0.9, 0);
        // Each material overwrites the same 5 × 5 wall and gets one tick, so only leaves and water
        // are expected not to count as obstacles.
        for (Material wall : new Material[] {Material.OAK_LEAVES, Material.WATER, Material.GRASS_BLOCK}) {
            for (int y = 63; y <= 67; y++) {
                for (int z = -2; z <= 2; z++) {
                    world.getBlockAt(new Location(world, 10, y, z)).setType(wall);
                }
            }
            assertEquals(wall == Material.GRASS_BLOCK, steered(arrow), wall.name());
        }
    }

    @Test
    void trackingEndsAfter200Ticks() {
        Arrow arrow = server.shoot(player, SPECIAL, new Vector(0, 0, 0));
        // Without gravity the arrow, having no velocity, stays where it spawned for all 199 ticks.
        arrow.setGravity(false);
        for (int tick = 1; tick < 200; tick++) {
            server.tick();
        }
        mob(arrow, 10, 0, 5);
        // Tick 200 must still steer.
        assertTrue(steered(arrow));
        // With the velocity zeroed again, any change on tick 201 would be a second steer.
        arrow.setVelocity(new Vector(0, 0, 0));
        assertFalse(steered(arrow));
    }

    @Test
    void aHitOrARemovalEndsTracking() {
        Arrow stuck = server.shoot(player, SPECIAL, new Vector(2, 0, 0));
        // The stone cell starts at x 1, which the 0.1 steps of a speed-2 move reach in the first
        // tick.
        world.getBlockAt(stuck.getLocation().add(1, 0, 0)).setType(Material.STONE);
        server.tick();
        assertTrue(stuck.isInBlock());
        mob(stuck, 10, 0, 5);
        // The server no longer flies a stuck arrow, so any change here would have to come from the
        // plugin.
        assertFalse(steered(stuck));

        Arrow removed = server.shoot(player, SPECIAL, new Vector(1, 0, 0));
        removed.remove();
        assertFalse(steered(removed));
    }

    @Test
    void targetsTheNearestLiveEntityUnder30BlocksButNeverTheShooter() {
        Arrow arrow = server.shoot(player, SPECIAL, new Vector(0, 0, 0));
        arrow.setGravity(false);
        // Exactly 30 blocks away must not be picked.
        mob(arrow, 0, 0, 30);
        assertFalse(steered(arrow));
        mob(arrow, 0, 0, 15);
        mob(arrow, 0, 0, -20);
        // The nearest mob is dead, so the one at +15 beats the one at -20 and the course must turn
        // toward positive z.
        mob(arrow, 0, 0, -5).remove();
        assertTrue(steered(arrow));
        assertTrue(arrow.getVelocity().getZ() > 0);
    }

    // Shoots along x at a target whose centre is the distance ahead; the speed after one tick.
    private double speedAfterOneTick(double speed, double distance) {
        Arrow arrow = server.shoot(player, SPECIAL, new Vector(speed, 0, 0));
        // With gravity on, fly would add -0.05 to y after the move and the length would not be the
        // plugin's speed alone.
        arrow.setGravity(false);
        LivingEntity target = mob(arrow, distance, -0.9, 0);
        server.tick();
        // Removing the target keeps it from drawing the arrows of later cases in the same test.
        target.remove();
        return arrow.getVelocity().length();
    }

    @Test
    void speedFollowsTheDistanceToTheTarget() {
        assertEquals(0.5, speedAfterOneTick(0, 20), 1e-9);
        assertEquals(1.2, speedAfterOneTick(1, 5), 1e-9);
        assertEquals(3.0, speedAfterOneTick(2.8, 5), 1e-9);
        assertEquals(3.0, speedAfterOneTick(0, 2), 1e-9);
    }
}
