/* Stand-in for Fabric API's HUD element registry (not Fabric API itself): elements by id, drawn in order. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {

    private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {}

    public static void addLast(class_2960 id, HudElement element) { ELEMENTS.put(id, element); }

    /** The game's part: draws every element in order. */
    public static void renderAll(class_332 context, class_9779 tickCounter) {
        ELEMENTS.values().forEach(e -> e.render(context, tickCounter));
    }
}
