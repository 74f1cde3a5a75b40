/* Stand-in for the game's texture made from an image in memory (not the game itself). */
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {

    public final String name;
    public final class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name.get();
        this.image = image;
    }

    @Override
    public String toString() { return name + " " + image; }
}
