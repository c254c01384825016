package net.fentarel.fentarel_familiars;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config of the mod, registered by FentarelFamiliarsMod.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Seconds a familiar stays stunned, per summoned familiar of its owner, when the full familiar
     * armor set saves it from death.
     */
    public static final ModConfigSpec.IntValue STUN_TIME_PER_FAMILIAR = BUILDER
            .comment("Seconds a familiar saved from death by the familiar armor set stays stunned, per summoned familiar")
            .defineInRange("stunTimePerFamiliar", 10, 0, 600);

    public static final ModConfigSpec.BooleanValue GIVE_GUIDE_ON_FIRST_JOIN = BUILDER
            .comment("Give each player the familiar guide the first time they join")
            .define("giveGuideOnFirstJoin", true);

    public static final ModConfigSpec SPEC = BUILDER.build();
}
