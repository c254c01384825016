// Stand-in for Iron's Spells 'n Spellbooks (not available here): the five spell rarities, ordered by value.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum SpellRarity {
    COMMON(0, ChatFormatting.GRAY),
    UNCOMMON(1, ChatFormatting.GREEN),
    RARE(2, ChatFormatting.AQUA),
    EPIC(3, ChatFormatting.LIGHT_PURPLE),
    LEGENDARY(4, ChatFormatting.GOLD);

    private final int value;
    private final ChatFormatting chatFormatting;

    SpellRarity(int value, ChatFormatting chatFormatting) {
        this.value = value;
        this.chatFormatting = chatFormatting;
    }

    public int getValue() {
        return value;
    }

    public ChatFormatting getChatFormatting() {
        return chatFormatting;
    }

    public MutableComponent getDisplayName() {
        return Component.translatable("rarity.irons_spellbooks." + name().toLowerCase(java.util.Locale.ROOT));
    }

    public static SpellRarity fromValue(int value) {
        for (SpellRarity r : values()) if (r.value == value) return r;
        return value < 0 ? COMMON : LEGENDARY;
    }
}
