/*
 * Stand-in for Fabric API's payload type registry (not Fabric API itself): keeps each payload
 * type's codec for one direction, and carries a payload across as the wire would: encoded into a
 * byte buffer with that codec and decoded again.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {

    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("S2C");
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry("C2S");

    private final String direction;
    private final Map<class_2960, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) { this.direction = direction; }

    public static PayloadTypeRegistry playS2C() { return S2C; }

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        codecs.put(id.comp_2242(), codec);
    }

    /** The payload as the other side decodes it; fails for a type not registered this way. */
    @SuppressWarnings("unchecked")
    public class_8710 carry(class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479().comp_2242());
        if (codec == null) throw new IllegalStateException(direction + ": unregistered payload " + payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
