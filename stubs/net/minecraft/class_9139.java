/* Stand-in for the game's stream codec (not the game itself): writes a value to a buffer and reads it back. */
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {

    void encode(B buf, V value);

    V decode(B buf);

    /** A codec from a value-first writer and a reader. */
    static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> writer, Function<B, V> reader) {
        return new class_9139<>() {
            public void encode(B buf, V value) { writer.accept(value, buf); }

            public V decode(B buf) { return reader.apply(buf); }
        };
    }
}
