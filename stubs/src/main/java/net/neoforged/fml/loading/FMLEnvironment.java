// Stand-in for NeoForge FML (not available here): the side the stand-in loader runs.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
