/*
 * Line-of-sight check for the combat visuals: the outline goes only to players the local player
 * can actually see.
 */
package dev.ixvovex.client.combat;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_746;

public final class Visibility {

    private Visibility() {}

    /** True when there is a local player and nothing solid stands between its eyes and the entity. */
    public static boolean canSee(class_1297 entity) {
        class_746 p = class_310.method_1551().field_1724;
        return p != null && p.method_6057(entity);
    }
}
