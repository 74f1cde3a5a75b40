/* Stand-in for Fabric API's layer registration event (not Fabric API itself); fired for each living renderer made. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_10042;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_583;
import net.minecraft.class_5617;
import net.minecraft.class_922;

public interface LivingEntityFeatureRendererRegistrationCallback {

    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>(ls -> (type, renderer, helper, ctx) ->
            ls.forEach(l -> l.registerRenderers(type, renderer, helper, ctx)));

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?, ?> entityRenderer,
                           RegistrationHelper registrationHelper, class_5617.class_5618 context);

    /** Adds layers to the renderer the event is fired for. */
    interface RegistrationHelper {
        <S extends class_10042, M extends class_583<? super S>> void register(class_3887<S, M> layer);
    }
}
