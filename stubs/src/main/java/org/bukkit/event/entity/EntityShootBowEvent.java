// Stand-in for the Bukkit API: an entity shot a projectile from a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, this one cannot be cancelled and has no getForce.
 */
public class EntityShootBowEvent {
    private final LivingEntity entity;
    private final ItemStack bow;
    private final Entity projectile;

    public EntityShootBowEvent(LivingEntity entity, ItemStack bow, Entity projectile) {
        this.entity = entity;
        this.bow = bow;
        this.projectile = projectile;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ItemStack getBow() {
        return bow;
    }

    public Entity getProjectile() {
        return projectile;
    }
}
