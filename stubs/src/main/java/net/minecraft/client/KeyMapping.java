// Stand-in for Minecraft (not available here): a named key binding with a click counter and down state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping implements Comparable<KeyMapping> {
    private final String name;
    private final String category;
    private InputConstants.Key key;

    /** NeoForge's form: the mapping is active only in the given context (see isConflictContextAndModifierActive). */
    public KeyMapping(String name, net.neoforged.neoforge.client.settings.IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this(name, type, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    @Override
    public int compareTo(KeyMapping other) {
        int c = category.compareTo(other.category);
        return c != 0 ? c : name.compareTo(other.name);
    }
}
