// Stand-in for the author's familiars library (not available here): one ability line (name and description) of a familiar's compendium page.
package net.fentarel.familiarslib.compendium;

import net.minecraft.network.chat.Component;

public record CompendiumAbility() {
    public static CompendiumAbility of(Component name, Component description) {
        return new CompendiumAbility();
    }
}
