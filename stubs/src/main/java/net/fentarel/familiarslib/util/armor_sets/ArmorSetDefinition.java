// Stand-in for the author's familiars library (not available here): a named set of four armour pieces with its tooltip lines.
package net.fentarel.familiarslib.util.armor_sets;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public final class ArmorSetDefinition {
    private final Supplier<? extends Item> helmet;
    private final Supplier<? extends Item> chestplate;
    private final Supplier<? extends Item> leggings;
    private final Supplier<? extends Item> boots;
    private final Component tooltip;
    private final Component shiftTooltip;

    public ArmorSetDefinition(String id, Supplier<? extends Item> helmet, Supplier<? extends Item> chestplate,
                              Supplier<? extends Item> leggings, Supplier<? extends Item> boots, Component tooltip, Component shiftTooltip) {
        this.helmet = helmet;
        this.chestplate = chestplate;
        this.leggings = leggings;
        this.boots = boots;
        this.tooltip = tooltip;
        this.shiftTooltip = shiftTooltip;
    }

    public int countEquipped(LivingEntity entity) {
        int count = 0;
        if (entity.getItemBySlot(EquipmentSlot.HEAD).is(helmet.get())) count++;
        if (entity.getItemBySlot(EquipmentSlot.CHEST).is(chestplate.get())) count++;
        if (entity.getItemBySlot(EquipmentSlot.LEGS).is(leggings.get())) count++;
        if (entity.getItemBySlot(EquipmentSlot.FEET).is(boots.get())) count++;
        return count;
    }

    /** Adds the set lines: the set description, how many pieces the player wears, and the bonus description. */
    public void addSetTooltip(Player player, List<Component> tooltipLines) {
        tooltipLines.add(tooltip);
        tooltipLines.add(Component.literal(countEquipped(player) + "/4"));
        tooltipLines.add(shiftTooltip);
    }

    public boolean isFullSetEquipped(LivingEntity entity) {
        return countEquipped(entity) == 4;
    }
}
