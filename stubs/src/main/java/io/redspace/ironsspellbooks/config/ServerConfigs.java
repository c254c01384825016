// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's server config values the project reads.
package io.redspace.ironsspellbooks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfigs {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.BooleanValue SPELL_GREIFING = BUILDER.comment("Whether spells may destroy blocks").define("spellGreifing", false);
}
