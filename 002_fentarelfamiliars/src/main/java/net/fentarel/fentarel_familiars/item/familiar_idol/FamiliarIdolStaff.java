/*
 * Defines a staff that stacks to one, has uncommon rarity, and takes its attack attributes from
 * the FAMILIAR_IDOL tier, and that GeckoLib animates and renders. GeckoLib reads per-item
 * animation state from the cache and gets its renderer lazily through the provider given to
 * createGeoRenderer. It drives the one registered controller, which loops the orb animation with
 * no end.
 */
package net.fentarel.fentarel_familiars.item.familiar_idol;

import io.redspace.ironsspellbooks.api.item.weapons.ExtendedSwordItem;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import java.util.function.Consumer;

import net.fentarel.fentarel_familiars.util.FamiliarsStaffTier;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Rarity;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FamiliarIdolStaff extends StaffItem implements GeoItem {
    /**
     * Built once per item object with this item as the animatable; getAnimatableInstanceCache
     * returns this same instance, so GeckoLib always works against one store of animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public FamiliarIdolStaff() {
        super(ItemPropertiesHelper.equipment().stacksTo(1).rarity(Rarity.UNCOMMON)
                .attributes(ExtendedSwordItem.createAttributes(FamiliarsStaffTier.FAMILIAR_IDOL)));
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private FamiliarIdolStaffRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // The renderer is built on the first request and then reused by every later call
                // on this provider.
                if(renderer == null)
                    renderer = new FamiliarIdolStaffRenderer();

                return this.renderer;
            }
        });
    }

    private final RawAnimation idle = RawAnimation.begin().thenLoop("orb_loop");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of zero ticks means the controller switches to a new animation
        // without blending.
        controllers.add(new AnimationController<>(this, "idle", 0, this::idlePredicate));
    }

    private PlayState idlePredicate(AnimationState<FamiliarIdolStaff> state) {
        // Setting the same looping animation on every call and returning CONTINUE keeps it
        // playing, since the predicate has no stop condition.
        state.getController().setAnimation(idle);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }


}
