// Stand-in for Minecraft's DrawContext (class_332): keeps each text line drawn, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Records text only, ignoring position, color and shadow that Minecraft renders.
 */
public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        lines.add(text);
        return x + renderer.method_1727(text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }
}
