/*
 * Shows a sleeping copy of the familiar stored in a pet bed's familiar tome or trinket, lying on
 * the bed and facing the same way as the block. render reads the entity id from the stack's data
 * component. getPetSleeping maps that type to its "sleeping_" counterpart, and getEntityFromType
 * builds a fresh instance of it for the entity render dispatcher. Each step returns null when a
 * type cannot be found, and a null anywhere means nothing is drawn.
 */
package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.item.curios.AbstractFamiliarTrinket;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class PetBedBlockEntityRenderer implements BlockEntityRenderer<PetBedBlockEntity> {

    public PetBedBlockEntityRenderer(BlockEntityRendererProvider.Context pContext) {

    }

    @Override
    public void render(PetBedBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack stack = blockEntity.getRenderStack();

        poseStack.pushPose();
        // The model sits at the block's centre, 0.3 up, shrunk to 70%; this pose is pushed before
        // the stack checks, so it is always popped.
        poseStack.translate(0.5f, 0.3f, 0.5f);
        poseStack.scale(0.7f, 0.7f, 0.7f);

        Direction blockDirection = blockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
        float rotation = 0.0F;

        // Maps the bed's facing to a yaw: EAST 90, SOUTH 0, WEST 270, and NORTH, through the
        // default branch, 180.
        switch (blockDirection) {
            case EAST -> rotation = 90.0F;
            case SOUTH -> rotation = 0.0F;
            case WEST -> rotation = 270.0F;
            default -> rotation = 180.0F;
        }

        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));

        // Only tome items and AbstractFamiliarTrinket subclasses are drawn; a null or EMPTY stack
        // is skipped.
        if (stack != null && stack!= ItemStack.EMPTY && (stack.is(ItemRegistry.FAMILIAR_TOME.get()) || stack.getItem() instanceof AbstractFamiliarTrinket)){

            if (stack.has(DataComponentRegistry.FAMILIAR_TOME)){
                CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TOME);
                EntityType type = EntityType.byString(nbt.getString("entity")).orElse(null);
                // A new, unspawned entity is built on every frame from the sleeping variant of the
                // stored type.
                Entity entity = getEntityFromType(blockEntity.getLevel(), getPetSleeping(type));
                if (entity != null){
                    Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, partialTick, poseStack, bufferSource, packedLight);
                }
            }

            if (stack.has(DataComponentRegistry.FAMILIAR_TRINKET)){
                CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TRINKET);
                // A trinket's familiar is drawn only while its isSummoned flag is false; a missing
                // key reads as false, so it is drawn.
                boolean isSummoned = nbt.getBoolean("isSummoned");
                if (!isSummoned){
                    EntityType type = EntityType.byString(nbt.getString("entity")).orElse(null);
                    Entity entity = getEntityFromType(blockEntity.getLevel(), getPetSleeping(type));
                    if (entity != null){
                        Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, partialTick, poseStack, bufferSource, packedLight);
                    }
                }
            }
        }

        poseStack.popPose();

    }

    /**
     * Expects type.toString() in the form entity.<namespace>.<path> and looks up
     * <namespace>:sleeping_<path>. For example, entity.modid.cat becomes modid:sleeping_cat. A
     * null input, or a sleeping id that is not registered, gives null.
     */
    public static EntityType getPetSleeping(EntityType type){
        if (type == null) return null;
        String familiarType = type.toString();
        String[] split = familiarType.split("\\.");
        String namespace = split[1];
        // Only the third dot-separated segment is kept, so a path that contains more dots loses
        // everything after its first part.
        String path = split[2];

        EntityType sleepingType = EntityType.byString(namespace + ":sleeping_" + path).orElse(null);
        return sleepingType;
    }

    @Nullable
    public Entity getEntityFromType(Level world, EntityType type){
        return type == null ? null : type.create(world);
    }
}
