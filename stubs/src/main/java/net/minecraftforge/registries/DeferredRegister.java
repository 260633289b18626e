// Stand-in for the game's DeferredRegister: plain, with only what the mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    /**
     * Duplicate names are accepted, the later value taking the id; Forge throws instead.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> o = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(o, supplier);
        return o;
    }

    // On the registry step each supplier runs once and its value fills the RegistryObject.
    public void register(IEventBus bus) { bus.addListener((RegisterEvent e) -> fill()); }

    @SuppressWarnings("unchecked")
    private void fill() {
        // Runs on every RegisterEvent; Forge fills only on the event for its registry.
        entries.forEach((o, supplier) -> {
            T value = supplier.get();
            ((RegistryObject<T>) o).value = value;
            registry.entries().put(o.id, value);
            if (value instanceof EntityType<?> t) t.setId(o.id);
            if (value instanceof Item i) i.id = o.id;
        });
    }
}
