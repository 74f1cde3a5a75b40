/* Stand-in for the game's custom payload (not the game itself): a payload knows its type id. */
package net.minecraft;

public interface class_8710 {

    class_9154<? extends class_8710> method_56479();

    /** A payload type, named by a resource id. */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
        @Override
        public String toString() { return comp_2242.toString(); }
    }
}
