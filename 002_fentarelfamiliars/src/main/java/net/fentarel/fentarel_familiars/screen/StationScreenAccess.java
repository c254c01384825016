package net.fentarel.fentarel_familiars.screen;

import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Client-only entry points the station blocks call to open their screens, so the blocks never
 * load screen classes on a server.
 */
public final class StationScreenAccess {
    private StationScreenAccess() {}

    public static void openRitualAutomator(BlockPos pos) {
        Minecraft.getInstance().setScreen(new RitualAutomatorScreen(pos));
    }

    public static void openScrollRerollStation(BlockPos pos) {
        Minecraft.getInstance().setScreen(new ScrollRerollStationScreen(pos));
    }

    public static void openSculptureStation(SculptureStationBlockEntity station) {
        Minecraft.getInstance().setScreen(new SculptureStationScreen(station));
    }
}
