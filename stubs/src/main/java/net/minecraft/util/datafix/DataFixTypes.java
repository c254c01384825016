// Stand-in for Minecraft (not available here): kinds of saved data that data fixers know (no fixing happens here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
