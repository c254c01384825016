/*
 * One loaded guide entry: its category id, heading, icon, sort key, ordered pages, and the set of
 * items that GuideBook maps back to this entry as hover links.
 */
package net.fentarel.fentarel_familiars.client.guide;

import java.util.List;
import java.util.Set;

import net.fentarel.fentarel_familiars.client.guide.page.GuidePage;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record GuideEntry(ResourceLocation id, ResourceLocation category, Component name, ItemStack icon, int sort,
                         List<GuidePage> pages, Set<Item> items) {}
