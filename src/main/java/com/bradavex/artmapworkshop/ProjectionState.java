package com.bradavex.artmapworkshop;

import java.util.Locale;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ProjectionState {
    /**
     * One forward or backward press moves the plane 0.005 blocks. Nothing here bounds the offset.
     */
    private static final double STEP = 0.005;

    public static boolean enabled = false;
    /** How far in front of the frame's position, along its facing, the overlay plane lies. */
    public static double surfaceOffset = 0.04;
    /** Side of the canvas plane in blocks: one map. */
    public static double planeSize = 1.0;
    /** Fraction left blank at each edge. */
    public static double inset = 0.0;
    public static UUID targetFrameId = null;

    private ProjectionState() {
    }

    public static void forward() {
        surfaceOffset += STEP;
        // Saved at once; loadProgress reads the offset back.
        ProjectState.saveProgress();
    }

    public static void backward() {
        surfaceOffset -= STEP;
        ProjectState.saveProgress();
    }

    public static String offsetText() {
        // Locale.ROOT keeps a dot as the decimal mark in every locale.
        return String.format(Locale.ROOT, "%.3f", surfaceOffset);
    }
}
