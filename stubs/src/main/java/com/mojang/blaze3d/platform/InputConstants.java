// Stand-in for Minecraft (not available here): GLFW key codes and the key/type value objects.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final int KEY_ESCAPE = 256, KEY_BACKSPACE = 259, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_PAGEUP = 266,
            KEY_PAGEDOWN = 267, KEY_LSHIFT = 340, KEY_RSHIFT = 344;

    private static final java.util.Set<Integer> KEYS_DOWN = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static boolean isKeyDown(long window, int key) {
        return KEYS_DOWN.contains(key);
    }

    public enum Type {
        KEYSYM("key.keyboard");

        private final String defaultPrefix;
        private final Map<Integer, Key> map = new HashMap<>();

        Type(String defaultPrefix) {
            this.defaultPrefix = defaultPrefix;
        }

        public Key getOrCreate(int keyCode) {
            return map.computeIfAbsent(keyCode, code -> new Key(defaultPrefix + "." + code, this, code));
        }
    }

    public static final class Key {
        private final String name;

        Key(String name, Type type, int value) {
            this.name = name;
        }

        @Override
        public String toString() { return name; }
    }
}
