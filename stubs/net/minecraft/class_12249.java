/* Stand-in for the game's render types (not the game itself): a named type with its texture. */
package net.minecraft;

public record class_12249(String name, class_2960 texture) {

    /** Textured, translucent type for entities. */
    public static class_12249 method_76000(class_2960 texture) { return new class_12249("entity_translucent", texture); }

    /** Untextured lines. */
    public static class_12249 method_75985() { return new class_12249("lines", null); }

    @Override
    public String toString() { return texture == null ? name : name + " " + texture; }
}
