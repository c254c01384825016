/*
 * Base armor item that also acts as a preset spell container and a GeckoLib animatable. It
 * computes its attribute modifiers once, on first request, from the armor material plus any extra
 * attribute containers given at construction, and it plays a looping idle animation. Rendering is
 * delegated to supplyRenderer, which each subclass implements on the client and which the render
 * provider calls lazily.
 */
package net.fentarel.fentarel_familiars.item.armor;

import com.google.common.base.Suppliers;

import io.redspace.ironsspellbooks.api.spells.IPresetSpellContainer;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class FamiliarLinkedArmorItem extends ArmorItem implements IPresetSpellContainer, GeoItem {
    private final Supplier<ItemAttributeModifiers> defaultModifiers;

    public FamiliarLinkedArmorItem(Holder<ArmorMaterial> pMaterial, Type pType, Properties pProperties, AttributeContainer... extraAttributes) {
        super(pMaterial, pType, pProperties);

        // Memoized so the material holder is read and the modifier list built only on the first
        // getDefaultAttributeModifiers call, after which the same instance is returned.
        this.defaultModifiers = Suppliers.memoize(() -> {
            int defense = pMaterial.value().getDefense(pType);
            float toughness = pMaterial.value().toughness();

            ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();

            EquipmentSlotGroup slotGroup = EquipmentSlotGroup.bySlot(pType.getSlot());
            // One id is shared by the armor, toughness and knockback modifiers, e.g. a chestplate
            // gets "minecraft:armor.chestplate"; each sits on a different attribute, so they do
            // not replace one another.
            ResourceLocation rl = ResourceLocation.withDefaultNamespace("armor." + pType.getName());

            builder.add(Attributes.ARMOR, new AttributeModifier(rl, defense, AttributeModifier.Operation.ADD_VALUE), slotGroup);
            // Armor and toughness are always added, even when the material gives 0, while
            // knockback resistance is added only when it is positive.
            builder.add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(rl, toughness, AttributeModifier.Operation.ADD_VALUE), slotGroup);

            float knockback = pMaterial.value().knockbackResistance();
            if (knockback > 0) {
                builder.add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(rl, knockback, AttributeModifier.Operation.ADD_VALUE), slotGroup);
            }

            // Each extra container contributes its own modifier, built from the slot name, to the
            // same slot group, so it applies only while the piece is worn in its slot.
            for (AttributeContainer container : extraAttributes) {
                builder.add(container.attribute(), container.createModifier(pType.getSlot().getName()), slotGroup);
            }

            return builder.build();
        });
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return defaultModifiers.get();
    }

    // GeckoLib stuff
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Registers a single controller with a 20-tick transition; the predicate always loops idle
        // and never stops.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 20, this::predicate));
    }

    private PlayState predicate(AnimationState<FamiliarLinkedArmorItem> state) {
        state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // The provider caches the renderer in its own field, so supplyRenderer runs at most once
        // per provider and every later render call reuses that instance, whatever the entity,
        // stack or slot.
        consumer.accept(new GeoRenderProvider() {
            private GeoArmorRenderer<?> renderer;

            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(@Nullable T livingEntity, ItemStack itemStack, @Nullable EquipmentSlot equipmentSlot, @Nullable HumanoidModel<T> original) {
                if (this.renderer == null)
                    this.renderer = supplyRenderer();

                return this.renderer;
            }
        });
    }

    @OnlyIn(Dist.CLIENT)
    public abstract GeoArmorRenderer<?> supplyRenderer();
}
