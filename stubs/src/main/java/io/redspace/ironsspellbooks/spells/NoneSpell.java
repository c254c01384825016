// Stand-in for Iron's Spells 'n Spellbooks (not available here): the empty spell, held by empty slots.
package io.redspace.ironsspellbooks.spells;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import net.minecraft.resources.ResourceLocation;

public class NoneSpell extends AbstractSpell {
    private final ResourceLocation id = IronsSpellbooks.id("none");
    private final DefaultConfig config = new DefaultConfig().setMaxLevel(0).setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
            .setEnabled(false).setAllowCrafting(false).setAllowLooting(false);

    @Override
    public ResourceLocation getSpellResource() {
        return id;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return config;
    }

    @Override
    public CastType getCastType() {
        return CastType.NONE;
    }
}
