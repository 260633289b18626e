// Stand-in for the game's ListTag: plain, with only what the mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    // Type id of the elements, 0 while empty; all elements share it.
    byte type;

    public byte getId() { return 9; }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }

    private void check(Tag t) {
        if (!list.isEmpty() && t.getId() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        type = t.getId();
    }
}
