/*
 * Adds a goal at the end of each enderman's goal setup so it runs from any ArchmagePetEntity
 * within 10 blocks.
 */
package net.fentarel.fentarel_familiars.mixin;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.monster.EnderMan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnderMan.class)
public class ScareEndermanMixin {

    @Inject(method = "registerGoals", at = @At("TAIL"))
    void registerGoals(CallbackInfo info){
        // The mixin is merged into EnderMan, so this is the enderman at runtime; the cast through
        // Object only satisfies the compiler.
        EnderMan enderman = (EnderMan) (Object)this;
        enderman.goalSelector.addGoal(0, new AvoidEntityGoal<>(enderman, ArchmagePetEntity.class, 10.0F, 1.0, 1.2));
    }
}
