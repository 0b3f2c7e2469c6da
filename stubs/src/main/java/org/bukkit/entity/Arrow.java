// Stand-in for the Bukkit API: an arrow, which knows its shooter and whether it is stuck in a block.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
    private final LivingEntity shooter;
    private boolean inBlock;

    public Arrow(Location location, LivingEntity shooter) {
        super(location, 0.5);
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public boolean isInBlock() {
        return inBlock;
    }

    public void setInBlock(boolean inBlock) {
        this.inBlock = inBlock;
    }
}
