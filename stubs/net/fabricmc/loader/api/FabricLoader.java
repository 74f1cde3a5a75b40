/*
 * Stand-in for the Fabric loader's API (not the loader itself): the config dir is ./config under
 * the working directory, or the folder the system property loader.configDir names (the tests
 * point it into target/).
 */
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of(System.getProperty("loader.configDir", "config")); }
}
