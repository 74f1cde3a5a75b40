/* Stand-in for the game's packet byte buffer (not the game itself): var-ints, UUIDs and UTF-8 strings. */
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int pos;

    private int readByte() {
        if (in == null) in = out.toByteArray();
        return in[pos++];
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10797(UUID id) {
        for (long half : new long[] {id.getMostSignificantBits(), id.getLeastSignificantBits()}) {
            for (int i = 56; i >= 0; i -= 8) out.write((int) (half >>> i));
        }
        return this;
    }

    public UUID method_10790() {
        long[] half = new long[2];
        for (int h = 0; h < 2; h++) for (int i = 0; i < 8; i++) half[h] = half[h] << 8 | (readByte() & 0xFF);
        return new UUID(half[0], half[1]);
    }

    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        out.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
