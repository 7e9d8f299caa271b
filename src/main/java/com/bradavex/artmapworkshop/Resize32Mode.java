/*
 * Modes for resizing a picture to multiples of 32, each with a menu label. next steps through them
 * in declaration order and wraps from STRETCH back to PAD.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum Resize32Mode {
    PAD("여백 채우기"),
    FIT("비율 유지 맞춤"),
    STRETCH("늘이기");

    private final String label;

    Resize32Mode(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public Resize32Mode next() {
        Resize32Mode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
