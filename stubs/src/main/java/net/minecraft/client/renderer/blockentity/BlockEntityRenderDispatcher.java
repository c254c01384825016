// Stand-in for Minecraft (not available here): holds block entity renderers by type and forwards render calls to them.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
