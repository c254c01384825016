// Stand-in for Minecraft (not available here): the GLFW key codes the code names, the key-down query and the key types.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_ESCAPE = 256, KEY_BACKSPACE = 259, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_PAGEUP = 266,
            KEY_PAGEDOWN = 267, KEY_LSHIFT = 340, KEY_RSHIFT = 344;

    private static final java.util.Set<Integer> KEYS_DOWN = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static boolean isKeyDown(long window, int key) {
        return KEYS_DOWN.contains(key);
    }

    public enum Type {
        KEYSYM
    }
}
