// Stand-in for Iron's Spells 'n Spellbooks (not available here): draws spell effects around a casting entity (draws nothing here).
package io.redspace.ironsspellbooks.render;

import com.mojang.blaze3d.vertex.PoseStack;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

public class SpellRenderingHelper {
    public static void renderSpellHelper(SyncedSpellData spellData, LivingEntity castingMob, PoseStack poseStack, MultiBufferSource bufferSource, float partialTicks) {
    }
}
