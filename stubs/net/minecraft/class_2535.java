/* Stand-in for the game's network connection (not the game itself): records every packet sent in `sent`. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2535 {

    public final List<class_2596> sent = new ArrayList<>();

    public void method_10743(class_2596 packet) { sent.add(packet); }
}
