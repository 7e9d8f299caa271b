/*
 * Four client-side accessibility modes, each with a display label; next() cycles through them in
 * declaration order.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum AccessibilityMode {
    NORMAL("기본"),
    COLORBLIND("색각 보조"),
    LOW_VISION("저시력"),
    HIGH_CONTRAST("고대비");

    private final String label;

    AccessibilityMode(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public AccessibilityMode next() {
        AccessibilityMode[] values = values();
        // The modulo wraps the last constant back to the first: HIGH_CONTRAST has ordinal 3, so (3
        // + 1) % 4 = 0, which is NORMAL.
        return values[(ordinal() + 1) % values.length];
    }
}
