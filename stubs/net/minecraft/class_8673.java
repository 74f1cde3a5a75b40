/* Stand-in for the game's client network handler (not the game itself): its connection and the keep-alive answer. */
package net.minecraft;

public class class_8673 {

    protected final class_2535 field_45589;

    public class_8673(class_2535 connection) { field_45589 = connection; }

    /** Answers a keep-alive at once with its id. */
    public void method_52782(class_2670 packet) { field_45589.method_10743(new class_2827(packet.method_11517())); }
}
