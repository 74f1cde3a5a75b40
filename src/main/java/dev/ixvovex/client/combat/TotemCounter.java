/*
 * Totem counter: GameRendererMixin calls onPop each time a totem's floating-item effect starts;
 * the pops since joining are counted and the count shown in the action bar. Unlocked by
 * Features.combat(), switched by combat.totemCounter; the join resets it.
 */
package dev.ixvovex.client.combat;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.rank.Features;
import dev.ixvovex.client.util.Lang;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public final class TotemCounter {

    private static int pops;

    private TotemCounter() {}

    public static void onPop() {
        if (!Features.combat() || !ConfigManager.get().combat.totemCounter) return;
        pops++;
        class_746 p = class_310.method_1551().field_1724;
        if (p != null) p.method_7353(class_2561.method_43470(Lang.tr("Totems used: ", "Totems verbraucht: ") + pops), true);
    }

    /** A new join starts the count again. */
    public static void reset() {
        pops = 0;
    }
}
