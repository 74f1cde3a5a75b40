/*
 * Picks the German or the English form of a message by the game's language.
 */
package dev.ixvovex.client.util;

import net.minecraft.class_310;

public final class Lang {

    private Lang() {}

    /** de while the game's language is German (de_de, de_at, de_ch), else en. */
    public static String tr(String en, String de) {
        return class_310.method_1551().field_1690.field_1883.startsWith("de") ? de : en;
    }
}
