/*
 * An immutable paint color with code, name, action and RGB values. key() joins code and action
 * with "|" to identify one variant, and rgb() packs the components as 0xRRGGBB.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record PaletteColor(String code, String paintName, String action, int r, int g, int b) {
    public int rgb() {
        return (r << 16) | (g << 8) | b;
    }

    public String key() {
        return code + "|" + action;
    }

    public String display() {
        return code + " " + paintName + " / " + action;
    }
}
