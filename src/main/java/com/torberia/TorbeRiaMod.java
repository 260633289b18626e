/*
 * Sets up the mod: it declares three deferred registers, for entity types, menu types and items,
 * with one entry each, and the constructor attaches them and the sound register to the mod event
 * bus. Mod-bus listeners add the slipper to a creative tab and give the Fibi type its attributes.
 * FibiNet.register is called, and FibiEvents, plus FibiSelfTest when its ON flag is set, goes on
 * the Forge game bus.
 */
package com.torberia;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(TorbeRiaMod.MODID)
public class TorbeRiaMod {
    public static final String MODID = "torberia";

    static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<EntityType<TorbeRiaEntity>> FIBI = ENTITIES.register(
            "fibi_chubi",
            () -> EntityType.Builder.m_20704_(TorbeRiaEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.9f, 1.5f).m_20702_(10)
                    .m_20712_("fibi_chubi"));

    static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    public static final RegistryObject<MenuType<FibiMenu>> MENU =
            MENUS.register("fibi", () -> IForgeMenuType.create(FibiMenu::client));

    static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final RegistryObject<Item> SLIPPER = ITEMS.register(
            "slipper", () -> new Item(new Item.Properties().m_41487_(1)));

    public TorbeRiaMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers are attached here in the constructor so their entries exist once
        // registration runs; FIBI, MENU and SLIPPER resolve through get() only after that.
        ENTITIES.register(bus);
        MENUS.register(bus);
        ITEMS.register(bus);
        bus.addListener((BuildCreativeModeTabContentsEvent e) -> {
            if (e.getTabKey() == CreativeModeTabs.f_256869_) e.accept(SLIPPER);
        });
        FibiSounds.SOUNDS.register(bus);
        FibiNet.register();
        bus.addListener((EntityAttributeCreationEvent e) ->
                e.put(FIBI.get(), TorbeRiaEntity.createAttributes().m_22265_()));
        // FibiEvents goes on the Forge game bus, where its static @SubscribeEvent handlers receive
        // player, block and command events; the two listeners above use the mod bus instead.
        MinecraftForge.EVENT_BUS.register(FibiEvents.class);
        if (FibiSelfTest.ON) {
            MinecraftForge.EVENT_BUS.register(FibiSelfTest.class);
        }
    }
}
