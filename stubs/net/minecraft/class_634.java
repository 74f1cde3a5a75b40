/* Stand-in for the game's client play network handler (not the game itself): the local client's connection. */
package net.minecraft;

public class class_634 extends class_8673 {

    public class_634(class_2535 connection) { super(connection); }
}
