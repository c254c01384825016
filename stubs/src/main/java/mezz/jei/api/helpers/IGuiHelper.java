// Stand-in for JEI (not available here): makes drawables; Recorder returns sized drawables that draw nothing.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.resources.ResourceLocation;

public interface IGuiHelper {
    IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);

    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);

    class Recorder implements IGuiHelper {
        @Override
        public IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
            // The u and v are ignored and the result draws nothing, unlike JEI, whose drawable
            // draws that texture region; only its size and source are kept.
            return new Sized(width, height, resourceLocation);
        }

        @Override
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
            return new Sized(16, 16, ingredient);
        }
    }

    record Sized(int width, int height, Object source) implements IDrawableStatic {
    }
}
