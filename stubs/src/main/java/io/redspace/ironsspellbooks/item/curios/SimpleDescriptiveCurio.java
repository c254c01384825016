// Stand-in for Iron's Spells 'n Spellbooks (not available here): a curio for one slot with a description tooltip.
package io.redspace.ironsspellbooks.item.curios;

public class SimpleDescriptiveCurio extends CurioBaseItem {
    public SimpleDescriptiveCurio(Properties properties, String slotIdentifier) {
        super(properties);
    }
}
