/* Stand-in for the game's texture manager (not the game itself): records every registered texture by id. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1060 {

    public final Map<class_2960, class_1044> registered = new LinkedHashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) { registered.put(id, texture); }
}
