package net.fentarel.fentarel_familiars.item;

import net.fentarel.familiarslib.item.AbstractMultiSelectionCurio;
import net.minecraft.world.item.Item;

/**
 * All behaviour comes from AbstractMultiSelectionCurio; this class only passes properties through.
 */
public class PandoraBox extends AbstractMultiSelectionCurio {
    public PandoraBox(Item.Properties properties) {
        super(properties);
    }
}
