/* Stand-in for the game's client-side player (not the game itself): a player with the items worn on head and chest. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class class_742 extends class_1657 {

    public final Map<class_1304, class_1799> worn = new EnumMap<>(class_1304.class);

    public class_742(UUID uuid, String name) { super(uuid, name); }

    /** The item worn in a slot, the empty stack when none. */
    public class_1799 method_6118(class_1304 slot) { return worn.getOrDefault(slot, class_1799.field_8037); }
}
