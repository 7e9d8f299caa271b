/*
 * Draws the current 32×32 tile of the loaded picture as coloured quads on a flat plane in front of
 * the targeted item frame. This runs every world render. render draws nothing unless projection
 * and overlay are on, an image is loaded and CanvasDetector finds a frame. It then moves the
 * matrix stack to the frame's surface relative to the camera. The Plane record turns cell
 * coordinates into positions along AimTracker's basis, and the layer index stacks cells, focus
 * marks, grid and outlines.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1533;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class ProjectionRenderer {
    /** Each layer (cells, marks, grid, outlines) lies this much nearer the viewer than the one before. */
    private static final double LIFT = 0.002;

    private ProjectionRenderer() {
    }

    public static void render(WorldRenderContext context) {
        ArtImage image = ProjectState.image;
        if (!ProjectionState.enabled || !ProjectState.overlayEnabled || image == null) {
            return;
        }
        class_1533 frame = CanvasDetector.target(class_310.method_1551());
        if (frame == null) {
            return;
        }
        AimTracker.Basis basis = AimTracker.basis(frame);
        // The frame position is pushed out along its facing by surfaceOffset, then made
        // camera-relative by subtracting the camera position.
        class_243 origin = frame.method_19538()
                .method_1019(basis.normal().method_1021(ProjectionState.surfaceOffset))
                .method_1020(context.camera().method_19326());
        class_4587 matrices = context.matrixStack();
        // The push is paired with the pop at the end so the translation does not leak into later
        // rendering. The early returns above happen before the push.
        matrices.method_22903();
        matrices.method_22904(origin.field_1352, origin.field_1351, origin.field_1350);
        // The cell size in blocks is the plane side minus both insets, divided by 32. For example,
        // planeSize 1 and inset 0.1 give 0.8 / 32 = 0.025.
        Plane plane = new Plane(context.consumers().getBuffer(class_1921.method_49042()), matrices.method_23760().method_23761(),
                basis, ProjectionState.planeSize * (1.0 - ProjectionState.inset * 2.0) / 32.0);

        AccessibilityMode mode = ProjectState.accessibility;
        boolean contrast = mode == AccessibilityMode.HIGH_CONTRAST;
        // High contrast is fully opaque, low vision uses at least 200, and other modes use
        // overlayAlpha. With overlayAlpha 140 these give 255, 200 and 140.
        int alpha = contrast ? 255 : mode == AccessibilityMode.LOW_VISION ? Math.max(200, ProjectState.overlayAlpha) : ProjectState.overlayAlpha;
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                ArtImage.Cell cell = image.cell(ProjectState.tile, x, y);
                // Cells that ProjectState.visible rejects get no quad, but the grid and outlines
                // below still draw.
                if (!ProjectState.visible(cell, x, y)) {
                    continue;
                }
                // Completed cells use a third of the alpha by integer division, so 140 becomes 46.
                int cellAlpha = ProjectState.isCompleted(x, y) ? alpha / 3 : alpha;
                plane.quad(x, y, x + 1, y + 1, 0, cellAlpha << 24 | cell.color().rgb());
                // In colourblind mode, each cell of the focused colour gets a centred black square
                // on layer 1 covering the middle 0.3 of the cell. This lets the colour be found
                // without relying on hue.
                if (mode == AccessibilityMode.COLORBLIND && cell.color().key().equals(ProjectState.focusKey)) {
                    plane.quad(x + 0.35, y + 0.35, x + 0.65, y + 0.65, 1, 0xFF000000);
                }
            }
        }
        if (ProjectState.grid) {
            int gridColor = contrast ? 0xFF000000 : 0x50000000;
            // There are 33 lines each way, for boundaries 0 to 32 inclusive. Each is 0.06 cells
            // wide and centred on its boundary, so the outer lines reach 0.03 past the canvas.
            for (int i = 0; i <= 32; i++) {
                plane.quad(i - 0.03, 0, i + 0.03, 32, 2, gridColor);
                plane.quad(0, i - 0.03, 32, i + 0.03, 2, gridColor);
            }
        }
        double width = mode == AccessibilityMode.LOW_VISION ? 0.15 : 0.06;
        // The keyboard cursor is always outlined, in yellow, or in white under high contrast.
        plane.outline(ProjectState.cursorX, ProjectState.cursorY, width, contrast ? 0xFFFFFFFF : 0xFFFFFF00);
        // The aimed cell is outlined only when AimTracker found one, in cyan, or in black under
        // high contrast.
        if (AimTracker.valid) {
            plane.outline(AimTracker.x, AimTracker.y, width, contrast ? 0xFF000000 : 0xFF00FFFF);
        }
        matrices.method_22909();
    }

    /** The canvas plane in cell units: u to the right and v downwards, 0 to 32, as AimTracker reads them. */
    @Environment(EnvType.CLIENT)
    private record Plane(class_4588 buffer, Matrix4f matrix, AimTracker.Basis basis, double cellSize) {
        /**
         * The corners run (u0,v0), (u0,v1), (u1,v1), (u1,v0), one loop round the rectangle, so
         * consecutive vertices form its edges.
         */
        void quad(double u0, double v0, double u1, double v1, int layer, int argb) {
            vertex(u0, v0, layer, argb);
            vertex(u0, v1, layer, argb);
            vertex(u1, v1, layer, argb);
            vertex(u1, v0, layer, argb);
        }

        /**
         * Draws four bars on layer 3, each 2×width thick and centred on an edge of the cell
         * square. The top and bottom bars reach width past the corners, and the sides fill the gap
         * between them.
         */
        void outline(int x, int y, double width, int argb) {
            quad(x - width, y - width, x + 1 + width, y + width, 3, argb);
            quad(x - width, y + 1 - width, x + 1 + width, y + 1 + width, 3, argb);
            quad(x - width, y, x + width, y + 1, 3, argb);
            quad(x + 1 - width, y, x + 1 + width, y + 1, 3, argb);
        }

        private void vertex(double u, double v, int layer, int argb) {
            // Cell coordinate 16 is the plane centre, and v grows downward, so it counts against
            // up. With cellSize 1/32, u = 0 lies 0.5 blocks left of centre. The layer then lifts
            // the point by layer × LIFT along the normal.
            class_243 p = basis.right().method_1021((u - 16) * cellSize)
                    .method_1019(basis.up().method_1021((16 - v) * cellSize))
                    .method_1019(basis.normal().method_1021(layer * LIFT));
            // The pose matrix is applied when the vertex is submitted, and the packed ARGB colour
            // follows.
            buffer.method_22918(matrix, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350).method_39415(argb);
        }
    }
}
