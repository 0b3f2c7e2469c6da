// Stand-in for the Bukkit API: an entity in a world. Location and velocity are handed out as copies.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final double height;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean gravity = true;
    private boolean dead;

    // Spawns the entity into the location's world.
    public Entity(Location location, double height) {
        this.location = location.clone();
        this.height = height;
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public double getHeight() {
        return height;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isValid() {
        return !dead;
    }

    // Marks the entity dead; the stand-in world still lists it, as a dying mob is listed.
    public void remove() {
        dead = true;
    }
}
