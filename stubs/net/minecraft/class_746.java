/* Stand-in for the game's local player (not the game itself). */
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {

    /** The action bar's text, null while none was sent. */
    public String actionBar;

    public class_746(UUID uuid, String name) { super(uuid, name); }

    /** A message to this player; the stand-in keeps only those for the action bar. */
    public void method_7353(class_2561 text, boolean toActionBar) { if (toActionBar) actionBar = text.getString(); }
}
