// Stand-in for the Bukkit API and a Minecraft server's world: its entities and its blocks.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    // The live list: a new entity adds itself here.
    public List<Entity> getEntities() {
        return entities;
    }

    public Block getBlockAt(Location at) {
        List<Integer> key = List.of((int) Math.floor(at.getX()), (int) Math.floor(at.getY()),
            (int) Math.floor(at.getZ()));
        return blocks.computeIfAbsent(key, k -> new Block());
    }

    // Walks the ray in steps of a tenth of a block; the first block other than AIR is hit.
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
        Location at = start.clone();
        Vector step = direction.clone().normalize().multiply(0.1);
        for (double walked = 0; walked <= maxDistance; walked += 0.1, at.add(step)) {
            Block block = getBlockAt(at);
            if (block.getType() != Material.AIR) return new RayTraceResult(block);
        }
        return null;
    }
}
