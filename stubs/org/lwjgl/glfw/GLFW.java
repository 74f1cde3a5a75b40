/* Stand-in for GLFW's input queries (not GLFW itself): mouse buttons answer from the game stand-in's mouse. */
package org.lwjgl.glfw;

import net.minecraft.class_310;

public final class GLFW {
    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344;

    private GLFW() {}

    /** GLFW_PRESS while that button of the client's mouse is down (the window is the client's only one). */
    public static int glfwGetMouseButton(long window, int button) {
        return class_310.method_1551().field_1729.pressed[button] ? GLFW_PRESS : GLFW_RELEASE;
    }
}
