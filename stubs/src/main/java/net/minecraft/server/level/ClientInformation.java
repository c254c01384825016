// Stand-in for Minecraft (not available here): the client options a player's client reports to the server.
package net.minecraft.server.level;

public record ClientInformation(String language, int viewDistance, boolean chatColors, int modelCustomisation,
                                boolean textFilteringEnabled, boolean allowsListing) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us", 2, true, 0, false, false); }
}
