// Stand-in for the game's CompoundTag: plain, with only what the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    private void put(String key, int id, Object value) { tags.put(key, new Value((byte) id, value)); }
    public void m_128344_(String key, byte v) { put(key, 1, v); }
    public void m_128379_(String key, boolean v) { put(key, 1, (byte) (v ? 1 : 0)); }
    public void m_128405_(String key, int v) { put(key, 3, v); }
    public void m_128356_(String key, long v) { put(key, 4, v); }
    public void m_128350_(String key, float v) { put(key, 5, v); }
    public void m_128359_(String key, String v) { put(key, 8, v); }
    public void m_128385_(String key, int[] v) { put(key, 11, v); }
    public void m_128362_(String key, UUID v) { tags.put(key, NbtUtils.m_129226_(v)); }

    // Numbers read from any numeric tag, as the game does; 0 when missing or not a number.
    private Number num(String key) { return tags.get(key) instanceof Value v && v.value() instanceof Number n ? n : 0; }
    public byte m_128445_(String key) { return num(key).byteValue(); }
    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }
    public int m_128451_(String key) { return num(key).intValue(); }
    public long m_128454_(String key) { return num(key).longValue(); }
    public float m_128457_(String key) { return num(key).floatValue(); }
    public String m_128461_(String key) { return tags.get(key) instanceof Value v && v.id() == 8 ? (String) v.value() : ""; }
    public int[] m_128465_(String key) { return tags.get(key) instanceof Value v && v.id() == 11 ? (int[]) v.value() : new int[0]; }
    /**
     * A missing or malformed entry gives the nil UUID in this stub, where the game's getUUID
     * throws.
     */
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    // The list only when it holds elements of that type (or none), else an empty one.
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.type == type) ? l : new ListTag();
    }

    /**
     * Map-style text of id:value pairs, not the game's SNBT form.
     */
    @Override public String toString() { return tags.toString(); }
}
