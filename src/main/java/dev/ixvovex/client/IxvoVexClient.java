/*
 * The mod's client entrypoint. It registers the receivers of the presence sync and of relayed
 * cosmetics, and on joining a server forgets the synced state and sends the player's own
 * cosmetics. It also registers the cosmetics (the cape and hat layer, the auras), the
 * now-playing HUD and the settings key, which opens the settings screen on the next client tick.
 * For combat it draws BlockOutline's outline, answers PingSpoof's due keep-alives each tick and
 * starts the totem count again on join.
 */
package dev.ixvovex.client;

import dev.ixvovex.IxvoVexMod;
import dev.ixvovex.client.combat.BlockOutline;
import dev.ixvovex.client.combat.PingSpoof;
import dev.ixvovex.client.combat.TotemCounter;
import dev.ixvovex.client.gui.IxvoVexScreen;
import dev.ixvovex.client.hud.HudRenderer;
import dev.ixvovex.client.cosmetics.AuraRenderer;
import dev.ixvovex.client.cosmetics.CosmeticsLayer;
import dev.ixvovex.client.multiplayer.NametagHook;
import dev.ixvovex.client.multiplayer.OnlinePresence;
import dev.ixvovex.client.rank.ClientRank;
import dev.ixvovex.network.CosmeticsPayload;
import dev.ixvovex.network.PresenceSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1007;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_304;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class IxvoVexClient implements ClientModInitializer {

    /** Opens the settings screen. */
    public static final class_304 SETTINGS_KEY =
            new class_304("key.ixvovex.settings", GLFW.GLFW_KEY_RIGHT_SHIFT, "category.ixvovex");

    @Override
    public void onInitializeClient() {
        registerNetworking();
        registerCosmetics();
        HudElementRegistry.addLast(IxvoVexMod.id("now_playing"), new HudRenderer());
        KeyBindingHelper.registerKeyBinding(SETTINGS_KEY);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (SETTINGS_KEY.method_1436()) client.method_1507(new IxvoVexScreen());
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> PingSpoof.tick());
        WorldRenderEvents.AFTER_ENTITIES.register(BlockOutline::render);
    }

    /** Capes and hats as a layer of every player renderer; auras on the client tick and in the world. */
    private static void registerCosmetics() {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
            if (renderer instanceof class_1007 player) helper.register(new CosmeticsLayer(player));
        });
        ClientTickEvents.END_CLIENT_TICK.register(AuraRenderer::tick);
        WorldRenderEvents.AFTER_ENTITIES.register(AuraRenderer::render);
    }

    private static void registerNetworking() {
        ClientPlayNetworking.registerGlobalReceiver(PresenceSyncPayload.TYPE,
                (payload, context) -> ClientRank.onSync(payload));
        ClientPlayNetworking.registerGlobalReceiver(CosmeticsPayload.TYPE,
                (payload, context) -> OnlinePresence.onCosmetics(payload));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            ClientRank.reset();
            OnlinePresence.reset();
            NametagHook.reset();
            TotemCounter.reset();
            OnlinePresence.sendOwn();
        });
    }
}
