// Stand-in for Minecraft (not available here): the synched-data container an entity builds; the mod defines no synched values.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    SynchedEntityData() {}

    public static class Builder {
        public Builder(SyncedDataHolder entity) {}

        public SynchedEntityData build() {
            return new SynchedEntityData();
        }
    }
}
