// Stand-in for the Bukkit API: a point in a world; add changes it, clone copies it.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private final Vector position;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.position = new Vector(x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return position.getX();
    }

    public double getY() {
        return position.getY();
    }

    public double getZ() {
        return position.getZ();
    }

    public Location add(double x, double y, double z) {
        return add(new Vector(x, y, z));
    }

    public Location add(Vector offset) {
        position.add(offset);
        return this;
    }

    public Vector toVector() {
        return position.clone();
    }

    /**
     * Ignores the worlds; Bukkit's distance throws IllegalArgumentException for locations in
     * different worlds.
     */
    public double distance(Location other) {
        return toVector().subtract(other.position).length();
    }

    @Override
    public Location clone() {
        return new Location(world, getX(), getY(), getZ());
    }

    @Override
    public String toString() {
        return position.toString();
    }
}
