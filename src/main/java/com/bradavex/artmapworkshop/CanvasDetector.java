/*
 * Picks the frame the player means and stores its method_5667 id in ProjectionState.targetFrameId;
 * target() later resolves that id back to a live frame within 32 units. detect() tries candidates
 * in order. First comes a frame that is itself the crosshair entity hit. Next is the frame nearest
 * to a hit entity, within 2 units. Then comes the best frame along the look ray, and last the
 * nearest frame overall. Success or failure is reported to the player in a message.
 */
package com.bradavex.artmapworkshop;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3966;

@Environment(EnvType.CLIENT)
public final class CanvasDetector {
    private CanvasDetector() {
    }

    public static boolean detect(class_310 mc) {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return false;
        }

        // The search box is the player's bounding box grown by 16 on each side, and the predicate
        // accepts every frame inside it.
        List<class_1533> frames = mc.field_1687.method_8390(
                class_1533.class,
                mc.field_1724.method_5829().method_1014(16.0),
                entity -> true
        );

        class_1297 entityHit = null;
        if (mc.field_1765 instanceof class_3966 hit) {
            entityHit = hit.method_17782();
        }

        class_1533 target = null;
        if (entityHit instanceof class_1533 hitFrame) {
            target = hitFrame;
        }
        // When a non-frame entity is hit, the closest frame within 2 units of that entity is
        // taken. method_1025 is used only to order the candidates.
        if (target == null && entityHit != null) {
            class_243 hitPoint = entityHit.method_19538();
            target = frames.stream()
                    .filter(frame -> frame.method_19538().method_1022(hitPoint) <= 2.0)
                    .min(Comparator.comparingDouble(frame -> frame.method_19538().method_1025(hitPoint)))
                    .orElse(null);
        }
        if (target == null) {
            target = rayCandidate(mc, frames);
        }
        // This final fallback ignores the view direction, so detection fails only when no frame at
        // all lies in the search box.
        if (target == null) {
            target = frames.stream().min(Comparator.comparingDouble(frame -> frame.method_5858(mc.field_1724))).orElse(null);
        }
        if (target == null) {
            // The old id is cleared, so target() returns null and AimTracker stops tracking a
            // previous frame.
            ProjectionState.targetFrameId = null;
            message(mc, "ArtMap: ItemFrame 감지 실패 | nearby=" + frames.size());
            return false;
        }

        ProjectionState.targetFrameId = target.method_5667();
        double distance = Math.sqrt(target.method_5858(mc.field_1724));
        message(mc, "ArtMap: ItemFrame 감지 성공 | " + String.format("%.2fm", distance) + " | facing=" + target.method_5735().method_10151() + " | nearby=" + frames.size());
        return true;
    }

    public static class_1533 target(class_310 mc) {
        if (ProjectionState.targetFrameId == null || mc.field_1724 == null || mc.field_1687 == null) {
            return null;
        }
        // This box is twice as wide as the one detect() searches, so a chosen frame stays
        // resolvable after the player steps back.
        List<class_1533> frames = mc.field_1687.method_8390(
                class_1533.class,
                mc.field_1724.method_5829().method_1014(32.0),
                entity -> true
        );
        for (class_1533 frame : frames) {
            if (frame.method_5667().equals(ProjectionState.targetFrameId)) {
                return frame;
            }
        }
        return null;
    }

    /**
     * Scores frames that lie ahead within 16 units along the look ray and within 1.75 units of it
     * sideways. Sideways offset is weighted 120 times more than depth. For example, a frame 0.1
     * off the ray at depth 15 scores 1.2 + 1.5 = 2.7 and beats one 0.5 off at depth 2, which
     * scores 6.2.
     */
    private static class_1533 rayCandidate(class_310 mc, List<class_1533> frames) {
        class_243 eye = mc.field_1724.method_5836(1.0F);
        class_243 look = mc.field_1724.method_5828(1.0F).method_1029();
        class_1533 best = null;
        double bestScore = Double.MAX_VALUE;
        for (class_1533 frame : frames) {
            class_243 to = frame.method_19538().method_1020(eye);
            double forward = to.method_1026(look);
            if (forward <= 0 || forward > 16) {
                continue;
            }
            class_243 nearest = eye.method_1019(look.method_1021(forward));
            double side = frame.method_19538().method_1022(nearest);
            if (side > 1.75) {
                continue;
            }
            double score = side * 12.0 + forward * 0.1;
            if (score < bestScore) {
                bestScore = score;
                best = frame;
            }
        }
        return best;
    }

    private static void message(class_310 mc, String text) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(text), true);
        }
    }
}
