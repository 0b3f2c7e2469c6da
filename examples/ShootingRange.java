// Plays the host: a stand-in server with the plugin, a player, a target off the line of fire and
// a stone block or two. Run: java -cp target/classes examples/ShootingRange.java [bow name]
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

/**
 * Shoots one arrow from a player's eye height (64 + 1.8 × 0.9 = 65.62) with the bow name from the
 * command line or the default, then ticks the server until the arrow stops and reports how it
 * ended. The arrow's position is printed after every tick.
 */
public class ShootingRange {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.load();
        World world = server.getWorld();
        Player player = new Player(new Location(world, 0, 64, 0));
        LivingEntity target = new LivingEntity(new Location(world, 20, 64, 4), 1.8);
        // A line from the eye (0, 65.62, 0) to the target's feet (20, 64, 4) crosses x 14 at z
        // 2.8, inside these blocks, while an unsteered arrow stays at z 0 and passes them.
        world.getBlockAt(new Location(world, 14, 64, 2)).setType(Material.STONE);
        world.getBlockAt(new Location(world, 14, 65, 2)).setType(Material.STONE);

        String bowName = args.length > 0 ? args[0] : "uh uh yes yes";
        Arrow arrow = server.shoot(player, new ItemStack(new ItemMeta(bowName)), new Vector(1.5, 0.1, 0));
        System.out.println("Shot with \"" + bowName + "\" from " + arrow.getLocation()
            + " at the target standing at " + target.getLocation());
        // Stops after 200 ticks, or once the arrow is removed by an entity hit or is stuck in a
        // block.
        for (int tick = 1; tick <= 200 && arrow.isValid() && !arrow.isInBlock(); tick++) {
            server.tick();
            System.out.println("tick " + tick + ": arrow at " + arrow.getLocation());
        }
        // Being stuck is checked first because a block hit leaves the arrow alive; a dead arrow
        // that is not stuck hit the target, the only entity besides the shooter.
        System.out.println(arrow.isInBlock() ? "The arrow hit a block."
            : arrow.isDead() ? "The arrow hit the target." : "The arrow hit nothing.");
        server.disable(plugin);
    }
}
