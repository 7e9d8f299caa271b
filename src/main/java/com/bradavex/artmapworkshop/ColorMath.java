/*
 * Converts 0–255 sRGB channels to CIELAB and measures colour difference as straight Euclidean
 * distance in Lab. Each channel is linearised, mixed into XYZ, divided by the white point, and
 * passed through the cube-root curve.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ColorMath {
    private ColorMath() {
    }

    /** CIELAB {L, a, b} of an sRGB colour, D65 white. */
    public static double[] lab(int r, int g, int b) {
        double lr = linear(r);
        double lg = linear(g);
        double lb = linear(b);
        // Only X and Z are divided by the white point, because the white's Y is already 1.
        double fx = f((0.4124564 * lr + 0.3575761 * lg + 0.1804375 * lb) / 0.95047);
        double fy = f(0.2126729 * lr + 0.7151522 * lg + 0.0721750 * lb);
        double fz = f((0.0193339 * lr + 0.1191920 * lg + 0.9503041 * lb) / 1.08883);
        // White (255, 255, 255) gives fx = fy = fz = 1, so L = 100 and a = b = 0.
        return new double[] {116 * fy - 16, 500 * (fx - fy), 200 * (fy - fz)};
    }

    /** CIE76 colour difference. */
    public static double distance(double[] a, double[] b) {
        double dl = a[0] - b[0];
        double da = a[1] - b[1];
        double db = a[2] - b[2];
        return Math.sqrt(dl * dl + da * da + db * db);
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        // Maps 0..255 to 0..1, with a straight segment near black and a power curve above 0.04045.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double f(double t) {
        // Below 216/24389 a straight line replaces the cube root, which avoids its steep slope
        // near zero.
        return t > 216.0 / 24389.0 ? Math.cbrt(t) : (24389.0 / 27.0 * t + 16) / 116;
    }
}
