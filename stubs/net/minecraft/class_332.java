// Stand-in for the game's draw context: blends ARGB rectangles into a frame the size of the
// scaled window.
package net.minecraft;

import java.awt.image.BufferedImage;

public class class_332 {

    public final BufferedImage frame;

    public class_332(int width, int height) {
        frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * A reversed rectangle draws nothing here; the game's fill swaps its corners first.
     */
    public void method_25294(int x0, int y0, int x1, int y1, int color) {
        float alpha = (color >>> 24) / 255f;
        for (int y = Math.max(y0, 0); y < Math.min(y1, frame.getHeight()); y++) {
            for (int x = Math.max(x0, 0); x < Math.min(x1, frame.getWidth()); x++) {
                int old = frame.getRGB(x, y);
                int blended = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    float channel = ((old >> shift) & 0xFF) * (1 - alpha) + ((color >> shift) & 0xFF) * alpha;
                    blended |= Math.round(channel) << shift;
                }
                frame.setRGB(x, y, blended);
            }
        }
    }
}
