// Stand-in for Minecraft (not available here): the vanilla vertex formats as named constants.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat BLOCK = new VertexFormat("BLOCK");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY");
    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR");
}
