// Stand-in for Minecraft (not available here): what a loot roll knows (level, random, luck, which table is rolled).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    private final float luck;
    private ResourceLocation queriedLootTableId;

    public LootContext(ServerLevel level, RandomSource random, float luck, ResourceLocation queriedLootTableId) {
        this.level = level; this.random = random; this.luck = luck; this.queriedLootTableId = queriedLootTableId;
    }
    public RandomSource getRandom() { return random; }
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
