/*
 * Loads ixvovex.json from the loader's config dir once and hands out the same instance after that.
 * A missing file is written with the defaults, so the player has a file to edit.
 */
package dev.ixvovex.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static IxvoVexConfig config;

    private ConfigManager() {}

    public static synchronized IxvoVexConfig get() {
        if (config == null) config = load(FabricLoader.getInstance().getConfigDir().resolve("ixvovex.json"));
        return config;
    }

    private static IxvoVexConfig load(Path file) {
        try {
            if (Files.exists(file)) {
                IxvoVexConfig read = GSON.fromJson(Files.readString(file), IxvoVexConfig.class);
                if (read != null) return read;
            }
            IxvoVexConfig defaults = new IxvoVexConfig();
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(defaults));
            return defaults;
        } catch (IOException | RuntimeException e) {
            System.err.println("[ixvovex] Konfiguration nicht lesbar, nutze Standardwerte: " + e.getMessage());
            return new IxvoVexConfig();
        }
    }
}
