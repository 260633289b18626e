/*
 * Builds a client-side host for each test and checks what loading the mod registered: the entity
 * type and its size, a menu, the slipper item, sounds, network messages, attributes and the
 * creative tab entry. A second case checks that only the first login gives the slipper.
 */
package com.torberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;

/** J1 loading and J2 the slipper, through the host as the game starts the mod. */
class StartTest {
    private final Host host = new Host(Dist.CLIENT);

    /**
     * Ids in the mod's own namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(TorbeRiaMod.MODID, path);
    }

    @Test
    void loadingRegistersEverything() {
        assertEquals("torberia", Host.modId);
        assertTrue(Host.mod instanceof TorbeRiaMod);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id("fibi_chubi"));
        // The fibi_chubi type is 0.9 wide and 1.5 high.
        assertEquals(0.9f, type.getWidth());
        assertEquals(1.5f, type.getHeight());
        assertTrue(ForgeRegistries.MENU_TYPES.getValue(id("fibi")) != null);
        assertEquals(1, new ItemStack(ForgeRegistries.ITEMS.getValue(id("slipper"))).getMaxStackSize());
        // Exactly 28 sound events in the torberia namespace.
        assertEquals(28, ForgeRegistries.SOUND_EVENTS.entries().keySet().stream()
                .filter(k -> k.getNamespace().equals("torberia")).count());
        // Three messages are registered on the main channel.
        assertEquals(3, NetworkRegistry.channels.get(id("main")).messages.size());
        AttributeSupplier a = LivingEntity.ATTRIBUTES.get(type);
        // Four attribute values: 30, 0.3, 16 and 1.
        assertEquals(30.0, a.getValue(Attributes.f_22276_));
        assertEquals(0.3, a.getValue(Attributes.f_22279_));
        assertEquals(16.0, a.getValue(Attributes.f_22277_));
        assertEquals(1.0, a.getValue(Attributes.f_22281_));
        for (var e : Host.loadingEvents) {
            if (e instanceof BuildCreativeModeTabContentsEvent tab) {
                // The slipper appears in the f_256869_ tab and in no other tab.
                assertEquals(tab.getTabKey() == CreativeModeTabs.f_256869_, tab.items.contains(TorbeRiaMod.SLIPPER.get()));
            }
        }
        // The self-test stays off here, since this class never sets the torberia.selftest
        // property.
        assertFalse(FibiSelfTest.ON);
    }


    @Test
    void firstLoginGivesOneSlipperAndNoMore() {
        ServerPlayer p = host.login("Dev");
        Item slipper = TorbeRiaMod.SLIPPER.get();
        assertEquals(1, p.m_150109_().m_18947_(slipper));
        host.logout(p);
        host.login("Dev");
        // Logging back in adds no second slipper.
        assertEquals(1, p.m_150109_().m_18947_(slipper));
        ServerPlayer again = host.respawn(p);
        host.logout(again);
        host.login("Dev");
        // The respawned player holds none, and the next login does not give another.
        assertEquals(0, again.m_150109_().m_18947_(slipper));
    }
}
