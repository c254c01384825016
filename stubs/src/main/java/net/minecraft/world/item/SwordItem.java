// Stand-in for Minecraft (not available here): a melee weapon of a tier; it loses durability on hits.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
