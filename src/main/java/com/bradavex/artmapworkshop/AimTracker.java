/*
 * Each update projects the player's view ray onto the targeted frame and works out which cell of a
 * 32×32 grid it hits. The ray is intersected with a plane pushed out from the frame along its
 * facing normal, using the axes that basis() builds. The cell is stored in the static x, y and
 * valid fields and copied into ProjectState's cursor and row. valid is cleared first, so every
 * early return leaves x and y at their last values but marked invalid.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1533;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class AimTracker {
    /**
     * True only while the latest update() found a hit; x and y are not reset on failure.
     */
    public static boolean valid = false;
    public static int x = -1;
    public static int y = -1;

    private AimTracker() {
    }

    public static void update(class_310 mc) {
        valid = false;
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }
        class_1533 frame = CanvasDetector.target(mc);
        if (frame == null) {
            return;
        }
        Basis basis = basis(frame);
        class_243 eye = mc.field_1724.method_5836(1.0F);
        class_243 dir = mc.field_1724.method_5828(1.0F).method_1029();
        class_243 planePos = frame.method_19538().method_1019(basis.normal.method_1021(ProjectionState.surfaceOffset));
        double denom = dir.method_1026(basis.normal);
        // A near-zero denominator means the ray is almost parallel to the plane, so there is no
        // usable intersection and the division below would blow up.
        if (Math.abs(denom) < 0.000001) {
            return;
        }
        double distance = planePos.method_1020(eye).method_1026(basis.normal) / denom;
        // Intersections behind the eye (distance ≤ 0) or more than 32 units away are ignored.
        if (distance <= 0 || distance > 32) {
            return;
        }
        class_243 hit = eye.method_1019(dir.method_1021(distance));
        class_243 local = hit.method_1020(planePos);
        // Side length after removing the inset on both edges; for example, planeSize 1.0 and inset
        // 0.05 give 0.9.
        double usable = ProjectionState.planeSize * (1.0 - ProjectionState.inset * 2.0);
        // Maps centred plane coordinates to 0..1. For example, a right component of 0.225 with
        // usable 0.9 gives 0.25 + 0.5 = 0.75, which is column floor(0.75 × 32) = 24.
        double horizontal = local.method_1026(basis.right) / usable + 0.5;
        // The up component is subtracted so that vertical 0 is the top row.
        double vertical = 0.5 - local.method_1026(basis.up) / usable;
        if (horizontal < 0 || horizontal >= 1 || vertical < 0 || vertical >= 1) {
            return;
        }
        // The clamp keeps the index in 0..31 even if floating-point rounding lands exactly on an
        // edge.
        x = Math.max(0, Math.min(31, (int) Math.floor(horizontal * 32)));
        y = Math.max(0, Math.min(31, (int) Math.floor(vertical * 32)));
        valid = true;
        ProjectState.cursorX = x;
        ProjectState.cursorY = y;
        ProjectState.row = y;
    }

    static Basis basis(class_1533 frame) {
        class_2350 facing = frame.method_5735();
        class_243 normal = new class_243(facing.method_10148(), facing.method_10164(), facing.method_10165());
        class_243 up;
        class_243 right;
        // In this branch up is fixed to world Y and right is derived from it by cross product. In
        // the other branch right is fixed to world X and up is derived, then negated for
        // field_11033.
        if (facing.method_10166().method_10179()) {
            up = new class_243(0, 1, 0);
            right = up.method_1036(normal).method_1029();
        } else {
            right = new class_243(1, 0, 0);
            up = normal.method_1036(right).method_1029();
            if (facing == class_2350.field_11033) {
                up = up.method_1021(-1);
            }
        }
        return new Basis(right, up, normal);
    }

    @Environment(EnvType.CLIENT)
    record Basis(class_243 right, class_243 up, class_243 normal) {
    }
}
