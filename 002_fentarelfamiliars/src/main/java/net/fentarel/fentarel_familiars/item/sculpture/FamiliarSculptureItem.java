/*
 * Lets a sculpture stored in an item's data component name the item, describe it in the tooltip
 * and place itself in the world. Each method first reads the SculptureData component and stops
 * when it is absent. On use, the target position is chosen, the cells the sculpture needs are
 * computed, and placement is refused if any cell is occupied or reserved by a station. Both sides
 * run the same check. Only the server places the sculpture, plays the sound and uses up the item,
 * while only the client shows the "no room" message.
 */
package net.fentarel.fentarel_familiars.item.sculpture;

import java.util.List;
import java.util.Locale;

import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.fentarel_familiars.util.sculpture.SculpturePlacement;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureZone;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * A familiar {@linkplain SculpturePlacement sculpted}. Using it on a block places the
 * sculpture there if its cells are free and not reserved by a station.
 */
public class FamiliarSculptureItem extends Item {

    public FamiliarSculptureItem() {
        // Each sculpture carries its own data, so stacks hold a single item.
        super(new Properties().stacksTo(1).rarity(Rarity.RARE));
    }

    @Override
    public Component getName(ItemStack stack) {
        SculptureData data = stack.get(DataComponentRegistry.SCULPTURE.get());
        // Stacks without sculpture data fall back to the default item name.
        if (data == null) return super.getName(stack);

        return Component.translatable("item.fentarel_familiars.familiar_sculpture.of",
                data.photo().displayName());
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        ItemStack stack = context.getItemInHand();
        SculptureData data = stack.get(DataComponentRegistry.SCULPTURE.get());
        Player player = context.getPlayer();
        // PASS rather than FAIL, so a stack without data lets other use handlers act.
        if (data == null) return InteractionResult.PASS;

        Level level = context.getLevel();

        BlockPos base = context.getClickedPos();
        // A replaceable clicked block is built into directly; otherwise the base moves one block
        // out along the clicked face.
        if (!level.getBlockState(base).canBeReplaced(new BlockPlaceContext(context))) {
            base = base.relative(context.getClickedFace());
        }

        List<BlockPos> cells = SculpturePlacement.requiredCells(base, data);
        // Blocked if the cells fail the free-space check, or if any single cell is reserved by a
        // station.
        boolean blocked = !SculpturePlacement.canPlace(level, cells)
                || cells.stream().anyMatch(cell -> SculptureZone.findReservingStation(level, cell, null) != null);

        if (blocked) {
            // The message goes to the action bar (overlay flag true), on the client only, while
            // both sides return FAIL.
            if (player != null && level.isClientSide) {
                player.displayClientMessage(Component.translatable(
                        "message.fentarel_familiars.sculpture.no_room",
                        format(data.width()), format(data.height()))
                        .withStyle(ChatFormatting.RED), true);
            }

            return InteractionResult.FAIL;
        }

        if (!level.isClientSide) {
            // The player's facing is reversed so the sculpture turns toward whoever placed it.
            float yaw = context.getHorizontalDirection().getOpposite().toYRot();

            SculpturePlacement.place(level, base, data, yaw);
            level.playSound(null, base, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 1.0f, 0.8f);

            // Creative players keep the item; a use with no player always consumes it.
            if (player == null || !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }

        // Gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        SculptureData data = stack.get(DataComponentRegistry.SCULPTURE.get());
        if (data == null) return;

        // The familiar-type line is added only when the photo has a custom name.
        if (data.photo().info().customName().isPresent()) {
            tooltipComponents.add(Component.translatable(
                    "tooltip.fentarel_familiars.photo.familiar",
                            data.photo().typeName())
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }

        tooltipComponents.add(Component.translatable("tooltip.fentarel_familiars.sculpture.size",
                format(data.width()), format(data.height())).withStyle(ChatFormatting.GRAY));

        data.photo().info().ownerName().ifPresent(owner -> tooltipComponents.add(
                Component.translatable("tooltip.fentarel_familiars.photo.owner")
                        .append(": " + owner)
                        .withStyle(ChatFormatting.GRAY)));
    }

    /** The measurement shared by the hovertext and the "no room" message, in blocks to two decimals. */
    public static String format(float blocks) {
        // Locale.ROOT keeps '.' as the decimal separator in every locale, so 1.5f formats as
        // "1.50".
        return String.format(Locale.ROOT, "%.2f", blocks);
    }
}
