/*
 * Adds a goal at the end of each vex's goal setup so it flees any SummonerPetEntity within 10
 * blocks.
 */
package net.fentarel.fentarel_familiars.mixin;

import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.monster.Vex;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Vex.class)
public class ScareVexMixin {

    @Inject(method = "registerGoals", at = @At("TAIL"))
    void registerGoals(CallbackInfo info){
        Vex vex = (Vex) (Object)this;
        // Priority 0 puts this above every goal with a larger number; 1.0 and 1.2 are the walk and
        // sprint speed multipliers.
        vex.goalSelector.addGoal(0, new AvoidEntityGoal<>(vex, SummonerPetEntity.class, 10.0F, 1.0, 1.2));
    }
}
