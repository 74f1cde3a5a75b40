/* Stand-in for the Fabric loader's common entrypoint (not the loader itself). */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
