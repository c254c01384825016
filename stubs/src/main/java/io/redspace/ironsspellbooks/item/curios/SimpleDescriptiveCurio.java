// Stand-in for Iron's Spells 'n Spellbooks (not available here): a curio for one slot with a description tooltip.
package io.redspace.ironsspellbooks.item.curios;

public class SimpleDescriptiveCurio extends CurioBaseItem {
    private final String slotIdentifier;

    public SimpleDescriptiveCurio(Properties properties, String slotIdentifier) {
        super(properties);
        this.slotIdentifier = slotIdentifier;
    }

    public SimpleDescriptiveCurio(Properties properties) {
        this(properties, null);
    }

    public String getSlotIdentifier() {
        return slotIdentifier;
    }
}
