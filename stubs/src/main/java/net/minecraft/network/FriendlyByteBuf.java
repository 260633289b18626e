// Stand-in for the game's FriendlyByteBuf: plain, with only what the mod calls.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

// Real bytes in a growable array, read from the read index up to the write index.
public class FriendlyByteBuf {
    private byte[] data = new byte[32];
    private int reader, writer;

    public FriendlyByteBuf() {}

    private FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
        return this;
    }
    private byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past the written bytes (" + writer + ")");
        return data[reader++];
    }
    private FriendlyByteBuf writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >> s); return this; }
    private int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF; return v; }
    private FriendlyByteBuf writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    private long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    // Var-int: 7 bits a byte, low bits first, the high bit set on every byte but the last.
    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        return writeByte(v);
    }
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] b = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }
    public ResourceLocation m_130281_() {
        // No length limit here; the game's reader refuses strings longer than 32767 characters.
        byte[] b = new byte[m_130242_()];
        for (int i = 0; i < b.length; i++) b[i] = readByte();
        return new ResourceLocation(new String(b, StandardCharsets.UTF_8));
    }
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }
}
