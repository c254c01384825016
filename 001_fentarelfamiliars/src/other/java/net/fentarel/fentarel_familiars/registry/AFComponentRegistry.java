/*
 * Holds one shared ItemComponent, keyed pet_bed_color, whose value type is CompoundTag, exposed as
 * a static constant.
 */
package net.fentarel.fentarel_familiars.registry;

import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.minecraft.nbt.CompoundTag;

public class AFComponentRegistry {


    public static final ComponentRegistry.ItemComponent<CompoundTag> PET_BED_COLOR =
            new ComponentRegistry.ItemComponent<>("pet_bed_color", CompoundTag.f_128325_);

}
