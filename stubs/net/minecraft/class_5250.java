/* Stand-in for the game's mutable text (not the game itself). */
package net.minecraft;

public class class_5250 implements class_2561 {

    private final StringBuilder text;

    public class_5250(String text) { this.text = new StringBuilder(text); }

    /** Appends another text. */
    public class_5250 method_10852(class_2561 other) {
        text.append(other.getString());
        return this;
    }

    @Override
    public String getString() { return text.toString(); }

    @Override
    public String toString() { return getString(); }
}
