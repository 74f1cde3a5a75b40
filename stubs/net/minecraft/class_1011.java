/* Stand-in for the game's image in memory (not the game itself): a decoded PNG's size. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 {

    private final int width, height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Reads a PNG; fails on data that is not an image. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("not an image");
        return new class_1011(img.getWidth(), img.getHeight());
    }

    public int method_4307() { return width; }

    public int method_4323() { return height; }

    @Override
    public String toString() { return width + "x" + height; }
}
