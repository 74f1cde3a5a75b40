/* Stand-in for the game's render tick counter (not the game itself): the partial tick the example sets. */
package net.minecraft;

public class class_9779 {

    public float partial;

    public float method_60637(boolean ignoreFreeze) { return partial; }
}
