/*
 * Work modes that choose which cells the overlay draws, each with a menu and HUD label. next steps
 * through all five in declaration order and wraps from CURSOR to FULL.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum WorkMode {
    FULL("전체"),
    ROW("한 줄"),
    FOCUS("선택 색상"),
    INCOMPLETE("미완료"),
    CURSOR("커서 칸");

    private final String label;

    WorkMode(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public WorkMode next() {
        WorkMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
