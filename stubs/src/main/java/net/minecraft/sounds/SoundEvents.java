// Stand-in for Minecraft (not available here): the vanilla sounds the project names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /**
     * Vanilla registers each of these sounds in BuiltInRegistries.SOUND_EVENT; here each is only
     * created and registered nowhere.
     */
    private static SoundEvent of(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)); }
    /**
     * Vanilla's holder-typed sounds are registry references; these are direct holders that carry
     * no registry key.
     */
    private static Holder<SoundEvent> holder(String name) { return Holder.direct(of(name)); }

    public static final SoundEvent BLAZE_SHOOT = of("entity.blaze.shoot");
    public static final SoundEvent SPYGLASS_USE = of("item.spyglass.use");
    public static final SoundEvent SPYGLASS_STOP_USING = of("item.spyglass.stop_using");
    public static final SoundEvent FIRECHARGE_USE = of("item.firecharge.use");
    public static final SoundEvent DRAGON_FIREBALL_EXPLODE = of("entity.dragon_fireball.explode");
    public static final SoundEvent SHULKER_BULLET_HIT = of("entity.shulker_bullet.hit");
    public static final SoundEvent FOX_TELEPORT = of("entity.fox.teleport");
    public static final SoundEvent CHORUS_FRUIT_TELEPORT = of("item.chorus_fruit.teleport");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = of("block.amethyst_block.resonate");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = holder("item.armor.equip_leather");
    public static final SoundEvent BOOK_PAGE_TURN = of("item.book.page_turn");
    public static final SoundEvent BOTTLE_FILL_DRAGONBREATH = of("item.bottle.fill_dragonbreath");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = of("block.enchantment_table.use");
    public static final SoundEvent ENDERMAN_TELEPORT = of("entity.enderman.teleport");
    public static final SoundEvent EVOKER_PREPARE_ATTACK = of("entity.evoker.prepare_attack");
    public static final SoundEvent ILLUSIONER_PREPARE_MIRROR = of("entity.illusioner.prepare_mirror");
    public static final SoundEvent SHIELD_BLOCK = of("item.shield.block");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = holder("ui.button.click");
    public static final SoundEvent WOOD_PLACE = of("block.wood.place");
    public static final SoundEvent WOOD_BREAK = of("block.wood.break");
    public static final SoundEvent WOOD_STEP = of("block.wood.step");
    public static final SoundEvent WOOD_HIT = of("block.wood.hit");
    public static final SoundEvent WOOD_FALL = of("block.wood.fall");
    public static final SoundEvent STONE_PLACE = of("block.stone.place");
    public static final SoundEvent STONE_BREAK = of("block.stone.break");
    public static final SoundEvent STONE_STEP = of("block.stone.step");
    public static final SoundEvent STONE_HIT = of("block.stone.hit");
    public static final SoundEvent STONE_FALL = of("block.stone.fall");
    public static final SoundEvent GLASS_PLACE = of("block.glass.place");
    public static final SoundEvent GLASS_BREAK = of("block.glass.break");
    public static final SoundEvent GLASS_STEP = of("block.glass.step");
    public static final SoundEvent GLASS_HIT = of("block.glass.hit");
    public static final SoundEvent GLASS_FALL = of("block.glass.fall");
    public static final SoundEvent GENERIC_EXPLODE_SOUND = of("entity.generic.explode");
}
