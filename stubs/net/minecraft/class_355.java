/* Stand-in for the game's tab list (not the game itself): the name an entry shows. */
package net.minecraft;

public class class_355 {

    /** The entry's profile name. */
    public class_2561 method_1918(class_640 entry) { return class_2561.method_43470(entry.method_2966().name()); }
}
