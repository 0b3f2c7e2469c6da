// Stand-in for the Bukkit API: a player, 1.8 blocks tall.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player extends LivingEntity {
    public Player(Location location) {
        super(location, 1.8);
    }
}
