/* Stand-in for the Fabric loader's client entrypoint (not the loader itself). */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
