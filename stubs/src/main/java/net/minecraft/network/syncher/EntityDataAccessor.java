// Stand-in for the game's EntityDataAccessor: plain, with only what the mod calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    final int id;

    EntityDataAccessor(int id) { this.id = id; }
    @Override public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }
    @Override public int hashCode() { return id; }
}
