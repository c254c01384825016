// Stand-in for Minecraft (not available here): the configured conditions of one criterion.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
