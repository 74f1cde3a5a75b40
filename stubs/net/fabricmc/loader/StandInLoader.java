/*
 * Stand-in for the Fabric loader's start (not the loader itself): reads fabric.mod.json from the
 * classpath and calls its "main" entrypoints, and its "client" ones when asked to start the client.
 * Each kind runs once per process, however often start is called. Mixins are not woven.
 */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class StandInLoader {

    private static final Set<String> STARTED = new HashSet<>();

    private StandInLoader() {}

    /** Runs the main entrypoints, then the client ones when {@code client} is true. */
    public static synchronized void start(boolean client) throws Exception {
        JsonObject entrypoints;
        try (var in = StandInLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        if (STARTED.add("main")) {
            for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
        }
        if (client && STARTED.add("client")) {
            for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(e)).onInitializeClient();
            }
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
