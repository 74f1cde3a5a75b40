/* Stand-in for the game's entity renderer factory (not the game itself): only its context. */
package net.minecraft;

public interface class_5617 {

    /** What a renderer is made with; the stand-in needs nothing in it. */
    final class class_5618 {
    }
}
