/* Stand-in for the game's entity model (not the game itself): a root part. */
package net.minecraft;

public class class_583<S extends class_10017> {

    private final class_630 root = new class_630();

    public class_630 method_63512() { return root; }
}
