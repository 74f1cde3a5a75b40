/* Stand-in for the game's text component (not the game itself): plain text that appends. */
package net.minecraft;

public interface class_2561 {

    static class_5250 method_43470(String text) { return new class_5250(text); }

    String getString();

    /** A mutable copy of this text. */
    default class_5250 method_27661() { return new class_5250(getString()); }
}
