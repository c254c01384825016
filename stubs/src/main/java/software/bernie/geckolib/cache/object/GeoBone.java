// Stand-in for GeckoLib (not available here): a named model bone with its children and rotation.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotX, rotY, rotZ;

    public GeoBone(@Nullable GeoBone parent, String name) {
        this.name = name;
        if (parent != null) parent.children.add(this);
    }

    public float getRotX() { return rotX; }
    public float getRotY() { return rotY; }
    public float getRotZ() { return rotZ; }
    /**
     * These setters only store the angle, while GeckoLib's also mark the bone's rotation as
     * changed.
     */
    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
    public void setRotZ(float rotZ) { this.rotZ = rotZ; }

    @Override
    public String toString() {
        return "GeoBone{" + name + "}";
    }
}
