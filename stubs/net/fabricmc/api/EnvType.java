/* Stand-in for the Fabric loader's environment type (not the loader itself). */
package net.fabricmc.api;

public enum EnvType { CLIENT }
