// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** An image whose pixels are held as ABGR, red in the low byte. */
public class NativeImage implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage png = ImageIO.read(in);
        NativeImage img = new NativeImage(png.getWidth(), png.getHeight());
        for (int y = 0; y < img.height; y++) {
            for (int x = 0; x < img.width; x++) {
                int argb = png.getRGB(x, y);
                img.m_84988_(x, y, argb & 0xFF00FF00 | (argb & 0xFF) << 16 | (argb >> 16) & 0xFF);
            }
        }
        return img;
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    public int m_84985_(int x, int y) { return pixels[y * width + x]; }

    public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; }

    /**
     * Frees nothing, as the pixels live in a Java array; Minecraft's NativeImage releases native
     * memory here.
     */
    @Override public void close() {
    }
}
