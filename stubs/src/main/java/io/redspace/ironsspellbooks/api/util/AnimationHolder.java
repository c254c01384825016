// Stand-in for Iron's Spells 'n Spellbooks (not available here): names a cast animation.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.resources.ResourceLocation;

public class AnimationHolder {
    private final ResourceLocation id;
    private final boolean playOnce;

    public AnimationHolder(ResourceLocation id, boolean playOnce) {
        this.id = id;
        this.playOnce = playOnce;
    }

    public AnimationHolder(String path, boolean playOnce) {
        this(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path), playOnce);
    }

    public static AnimationHolder none() {
        return new AnimationHolder("none", true);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isPlayOnce() {
        return playOnce;
    }
}
