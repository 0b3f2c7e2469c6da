// Stand-in for the Bukkit API: the kinds of block that the plugin, the example and the tests use.
package org.bukkit;

public enum Material {
    AIR, WATER, LAVA, STONE, GRASS_BLOCK, OAK_LEAVES
}
