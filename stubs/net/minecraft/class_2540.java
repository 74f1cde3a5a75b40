/* Stand-in for the game's packet byte buffer (not the game itself): var-ints, UUIDs and UTF-8 strings. */
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in;

    /** Reading starts at the first byte written. */
    private ByteBuffer in() {
        // Writes made after the first read are never read here, unlike the game's buffer.
        if (in == null) in = ByteBuffer.wrap(out.toByteArray());
        return in;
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
        // There is no five-byte cap here, unlike the game, which throws on longer var-ints.
        for (int shift = 0; ; shift += 7) {
            int b = in().get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10797(UUID id) {
        out.writeBytes(ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array());
        return this;
    }

    public UUID method_10790() { return new UUID(in().getLong(), in().getLong()); }

    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        out.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        in().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
