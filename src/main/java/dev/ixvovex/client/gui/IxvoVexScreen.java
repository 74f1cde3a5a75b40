/*
 * The mod's settings screen, opened by the settings key: it shows the HUD as it is configured,
 * through HudRenderer.drawPreview, and says where the settings are edited (ixvovex.json).
 */
package dev.ixvovex.client.gui;

import dev.ixvovex.client.hud.HudRenderer;
import dev.ixvovex.client.rank.Features;
import dev.ixvovex.client.util.Lang;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class IxvoVexScreen extends class_437 {

    public IxvoVexScreen() {
        super(class_2561.method_43470("IxvoVex"));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        class_327 f = class_310.method_1551().field_1772;
        int cx = field_22789 / 2;
        UiDraw.textCentered(g, f, "IxvoVex", cx, 10, 0xFFFFFFFF, true);
        int h = HudRenderer.drawPreview(g, f, cx - HudRenderer.size(Features.hudStyle())[0] / 2, 28);
        UiDraw.textCentered(g, f, Lang.tr("Settings are edited in config/ixvovex.json",
                "Einstellungen werden in config/ixvovex.json bearbeitet"), cx, 28 + h + 10, 0xFFB3B3B3, false);
    }
}
