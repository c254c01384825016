// Stand-in for Minecraft (not available here): render state calls; they do nothing except hand out the model-view matrix.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public class RenderSystem {
    private static final Matrix4f modelViewMatrix = new Matrix4f();

    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}

    public static Matrix4f getModelViewMatrix() {
        return modelViewMatrix;
    }
}
