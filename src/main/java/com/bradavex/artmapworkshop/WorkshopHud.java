/*
 * Registers a HUD callback that draws the 3D projection status and key hints, then five
 * ProjectState lines: load status, tile number with a finished marker, modes, focus colour with
 * remaining cells, and percent progress.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class WorkshopHud {
    private WorkshopHud() {}

    public static void register() {
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> {
            class_310 mc = class_310.method_1551();
            // Skips drawing while mc.field_1724 is null or the HUD option is off.
            if (mc.field_1724 == null || !ProjectState.showHud) {
                return;
            }

            String line1 = "ArtMap 3D: " + (ProjectionState.enabled ? "ON" : "OFF");
            String line2 = "Surface Offset: " + ProjectionState.offsetText();
            String line3 = "C: detect | F6: toggle | PageUp/PageDown: depth";

            // The three header lines sit 12 pixels apart starting at y=8, each in a slightly
            // darker colour.
            graphics.method_51433(mc.field_1772, line1, 8, 8, 0xFFFFFFFF, true);
            graphics.method_51433(mc.field_1772, line2, 8, 20, 0xFFE0E0E0, true);
            graphics.method_51433(mc.field_1772, line3, 8, 32, 0xFFC8C8C8, true);

            // Built on every frame, so the HUD reflects the state without any refresh call.
            String[] state = {
                    ProjectState.status,
                    ProjectState.tileMessage() + (ProjectState.completedTiles.get(ProjectState.tile) ? " [완료]" : ""),
                    "작업 모드: " + ProjectState.workMode.label() + " | 접근성: " + ProjectState.accessibility.label(),
                    "색상: " + ProjectState.focusDisplay() + " | 남은 칸: " + ProjectState.remainingFocusPixels(),
                    String.format("진행률: %.1f%%", ProjectState.progress() * 100)
            };
            for (int i = 0; i < state.length; i++) {
                // Starts at y=48, just below the header at y=32, so the five lines fall at y=48,
                // 60, 72, 84 and 96.
                graphics.method_51433(mc.field_1772, state[i], 8, 48 + i * 12, 0xFFFFFFA0, true);
            }
        });
    }
}
