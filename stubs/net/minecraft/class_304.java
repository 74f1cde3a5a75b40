/* Stand-in for the game's key binding (not the game itself): counts presses until they are taken. */
package net.minecraft;

public class class_304 {

    public final String id;
    private int presses;

    public class_304(String id, int key, String category) { this.id = id; }

    /** The game's part: the key went down once. */
    public void press() { presses++; }

    /** Takes one press, true when there was one. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
