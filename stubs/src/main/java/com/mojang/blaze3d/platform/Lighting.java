// Stand-in for Minecraft (not available here): lighting set-up calls, which do nothing here.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void setupFor3DItems() {}
}
