// Stand-in for the Bukkit API: removes the colour and format codes from chat text.
package org.bukkit;

public class ChatColor {
    public static String stripColor(String input) {
        return input.replaceAll("(?i)§[0-9a-fk-orx]", "");
    }
}
