// Stand-in for JEI (not available here): collects tooltip lines; Recorder is a plain list-backed implementation.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public interface ITooltipBuilder {
    void add(FormattedText formattedText);

    void addAll(Collection<? extends FormattedText> components);

    void clear();

    List<Component> toLegacyToComponents();

    /**
     * Recorder exists only in this stub, not JEI; a line that is not a Component comes back as
     * plain literal text.
     */
    class Recorder implements ITooltipBuilder {
        private final List<FormattedText> lines = new ArrayList<>();

        @Override public void add(FormattedText formattedText) { lines.add(formattedText); }
        @Override public void addAll(Collection<? extends FormattedText> components) { lines.addAll(components); }
        @Override public void clear() { lines.clear(); }

        @Override
        public List<Component> toLegacyToComponents() {
            List<Component> out = new ArrayList<>();
            for (FormattedText line : lines) {
                out.add(line instanceof Component c ? c : Component.literal(line.getString()));
            }
            return out;
        }
    }
}
