// Stand-in for Minecraft (not available here): GLFW key codes and the key/type value objects.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final int KEY_0 = 48, KEY_1 = 49, KEY_2 = 50, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54,
            KEY_7 = 55, KEY_8 = 56, KEY_9 = 57;
    public static final int KEY_A = 65, KEY_B = 66, KEY_C = 67, KEY_D = 68, KEY_E = 69, KEY_F = 70, KEY_G = 71,
            KEY_H = 72, KEY_I = 73, KEY_J = 74, KEY_K = 75, KEY_L = 76, KEY_M = 77, KEY_N = 78, KEY_O = 79, KEY_P = 80,
            KEY_Q = 81, KEY_R = 82, KEY_S = 83, KEY_T = 84, KEY_U = 85, KEY_V = 86, KEY_W = 87, KEY_X = 88, KEY_Y = 89,
            KEY_Z = 90;
    public static final int KEY_SPACE = 32, KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_TAB = 258, KEY_BACKSPACE = 259,
            KEY_INSERT = 260, KEY_DELETE = 261, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_DOWN = 264, KEY_UP = 265,
            KEY_PAGEUP = 266, KEY_PAGEDOWN = 267, KEY_HOME = 268, KEY_END = 269, KEY_NUMPADENTER = 335,
            KEY_LSHIFT = 340, KEY_LCONTROL = 341, KEY_LALT = 342, KEY_RSHIFT = 344, KEY_RCONTROL = 345, KEY_RALT = 346;
    public static final int MOUSE_BUTTON_LEFT = 0, MOUSE_BUTTON_RIGHT = 1, MOUSE_BUTTON_MIDDLE = 2;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private static final java.util.Set<Integer> KEYS_DOWN = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static boolean isKeyDown(long window, int key) {
        return KEYS_DOWN.contains(key);
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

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
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type getType() { return type; }
        public int getValue() { return value; }

        @Override
        public String toString() { return name; }
    }
}
