// Stand-in for the author's familiars library (not available here): one ability line (name and description) of a familiar's compendium page.
package net.fentarel.familiarslib.compendium;

import net.minecraft.network.chat.Component;

public record CompendiumAbility(Component name, Component description) {
    public static CompendiumAbility of(Component name, Component description) {
        return new CompendiumAbility(name, description);
    }
}
