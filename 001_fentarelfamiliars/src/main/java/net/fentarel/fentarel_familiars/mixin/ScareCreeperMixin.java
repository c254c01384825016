/*
 * Adds a goal at the end of each creeper's goal setup so it flees from any MagePetEntity within 6
 * blocks.
 */
package net.fentarel.fentarel_familiars.mixin;

import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public class ScareCreeperMixin {

    @Inject(method = "registerGoals", at = @At("TAIL"))
    void registerGoals(CallbackInfo info){
        Creeper creeper = (Creeper) (Object)this;
        // Priority 0 ranks this ahead of every goal with a larger number; 1.0 and 1.2 are the walk
        // and sprint speed multipliers used while fleeing.
        creeper.goalSelector.addGoal(0, new AvoidEntityGoal<>(creeper, MagePetEntity.class, 6.0F, 1.0, 1.2));
    }
}
