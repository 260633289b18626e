// Stand-in for the game's SynchedEntityData: plain, with only what the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    // Last id handed out per entity class; a class continues after its nearest superclass.
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c) + 1; break; }
        }
        LAST_ID.put(type, id);
        return new EntityDataAccessor<>(id);
    }
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.id, value); }
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.id); }
    // A change tells the entity through m_7350_.
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (Objects.equals(values.get(key.id), value)) return;
        values.put(key.id, value);
        entity.m_7350_(key);
    }
}
