// Stand-in for the Bukkit API: a living entity, such as a mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    public LivingEntity(Location location, double height) {
        super(location, height);
    }
}
