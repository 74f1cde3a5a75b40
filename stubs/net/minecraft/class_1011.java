/* Stand-in for the game's image in memory (not the game itself): a decoded PNG. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 {

    private class_1011() {}

    /** Reads a PNG; fails on data that is not an image. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        if (ImageIO.read(in) == null) throw new IOException("not an image");
        return new class_1011();
    }
}
