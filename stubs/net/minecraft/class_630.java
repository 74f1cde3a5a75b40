/* Stand-in for the game's model part (not the game itself): every part sits at the origin, unrotated. */
package net.minecraft;

public class class_630 {

    /** Applies this part's transform, which here moves nothing. */
    public void method_22703(class_4587 poses) {}
}
