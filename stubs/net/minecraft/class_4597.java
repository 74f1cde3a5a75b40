/* Stand-in for the game's vertex-consumer source (not the game itself): one recording consumer per render type. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_4597 {

    public final Map<class_12249, class_4588> byType = new LinkedHashMap<>();

    public class_4588 method_73477(class_12249 type) { return byType.computeIfAbsent(type, t -> new class_4588()); }
}
