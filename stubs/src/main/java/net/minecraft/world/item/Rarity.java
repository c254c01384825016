// Stand-in for Minecraft (not available here): item rarity levels with their name colour.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(0, "common", ChatFormatting.WHITE),
    UNCOMMON(1, "uncommon", ChatFormatting.YELLOW),
    RARE(2, "rare", ChatFormatting.AQUA),
    EPIC(3, "epic", ChatFormatting.LIGHT_PURPLE);

    /**
     * An unknown name decodes to COMMON here, whereas Minecraft's codec reports an error.
     */
    public static final Codec<Rarity> CODEC = Codec.STRING.xmap(
            name -> java.util.Arrays.stream(values()).filter(r -> r.name.equals(name)).findFirst().orElse(COMMON), Rarity::getSerializedName);

    private final int id;
    private final String name;
    private final ChatFormatting color;

    Rarity(int id, String name, ChatFormatting color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public String getSerializedName() {
        return name;
    }
}
