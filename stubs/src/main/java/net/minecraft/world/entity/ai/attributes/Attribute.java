// Stand-in for Minecraft 1.21.1 (not available here): an attribute with a default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double getDefaultValue() { return defaultValue; }
    /**
     * The flag is ignored here, unlike Minecraft, which stores it.
     */
    public Attribute setSyncable(boolean syncable) { return this; }
    public double sanitizeValue(double value) { return value; }
    public String getDescriptionId() { return descriptionId; }
    @Override public String toString() { return descriptionId; }
}
