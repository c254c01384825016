package net.fentarel.fentarel_familiars.item.familiar_idol;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Draws the Familiar Idol staff with its GeckoLib model and animation.
 */
public class FamiliarIdolStaffRenderer extends GeoItemRenderer<FamiliarIdolStaff> {
    public FamiliarIdolStaffRenderer() {
        super(new FamiliarIdolStaffModel());
    }
}
