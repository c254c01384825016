package net.fentarel.fentarel_familiars.item.armor;

import io.redspace.ironsspellbooks.entity.armor.GenericCustomArmorRenderer;
import io.redspace.ironsspellbooks.item.armor.ImbuableChestplateArmorItem;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.fentarel.fentarel_familiars.entity.armor.BardArmorModel;
import net.fentarel.fentarel_familiars.util.FamiliarsArmorMaterials;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Armor item built on ImbuableChestplateArmorItem for whatever slot is passed in, using the BARD
 * material and an empty AttributeContainer array. supplyRenderer wraps a fresh BardArmorModel in a
 * new GenericCustomArmorRenderer on every call.
 */
public class BardArmorItem extends ImbuableChestplateArmorItem {
    public BardArmorItem(ArmorItem.Type slot, Item.Properties settings) {
        super(FamiliarsArmorMaterials.BARD, slot, settings, new AttributeContainer[0]);
    }

    @OnlyIn(Dist.CLIENT)
    public GeoArmorRenderer<?> supplyRenderer() {
        return new GenericCustomArmorRenderer<>(new BardArmorModel());
    }
}
