/*
 * The in-game menu screen: a two-column grid of buttons for choosing, loading and preparing
 * pictures and for toggling overlay flags, plus a close button centred below. The init method
 * (method_25426) resets a counter and adds buttons in call order, so the order of calls decides
 * placement. Each click runs its action and then rebuilds the screen through method_41843, so
 * labels built from current ProjectState values stay up to date.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class WorkshopScreen extends class_437 {
    private int buttons;

    public WorkshopScreen() {
        super(class_2561.method_43470("ArtMap Workshop"));
    }

    @Override
    protected void method_25426() {
        // This reset is needed because every click re-runs init. Without it, the rebuilt buttons
        // would be placed below the old grid.
        buttons = 0;
        button("◀ 이전 그림", () -> ProjectState.previousImage(field_22787));
        button("다음 그림 ▶", () -> ProjectState.nextImage(field_22787));
        button("그림 불러오기", () -> ProjectState.loadImage(field_22787));
        button("그림 폴더 열기", () -> ProjectState.openImageFolder(field_22787));
        button("흑백: " + onOff(ProjectState.grayscale), () -> ProjectState.toggleGrayscale(field_22787));
        button("32배수 방식: " + ProjectState.resize32ModeLabel(), ProjectState::cycleResize32Mode);
        button("32배수 그림 만들기", () -> ProjectState.makeSelectedImage32Multiple(field_22787));
        button("만든 그림 불러오기", () -> ProjectState.loadPreparedImage(field_22787));
        flag("오버레이: ", ProjectState.overlayEnabled, () -> ProjectState.overlayEnabled = !ProjectState.overlayEnabled);
        flag("격자: ", ProjectState.grid, () -> ProjectState.grid = !ProjectState.grid);
        flag("HUD: ", ProjectState.showHud, () -> ProjectState.showHud = !ProjectState.showHud);
        flag("완료 칸 표시: ", ProjectState.showCompleted, () -> ProjectState.showCompleted = !ProjectState.showCompleted);
        // Close sits one row below the grid. Twelve buttons fill (12 + 1) / 2 = 6 rows, so its y
        // is 40 + 6 × 24 = 184.
        method_37063(class_4185.method_46430(class_2561.method_43470("닫기"), b -> method_25419())
                .method_46434(field_22789 / 2 - 75, 40 + (buttons + 1) / 2 * 24, 150, 20).method_46431());
    }

    /** A menu button: runs its action and lays the menu out again so every label shows the new state. */
    private void button(String label, Runnable action) {
        // Even indices go in the left column and odd ones 160 px to the right. The two 150-wide
        // buttons, with a 10 px gap, span from centre − 155 to centre + 155.
        int x = field_22789 / 2 - 155 + buttons % 2 * 160;
        // Rows are 24 px apart from y = 40. For example, index 4 lands in row 2, at y = 88.
        int y = 40 + buttons / 2 * 24;
        buttons++;
        method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> {
            action.run();
            // This runs after the action so the rebuilt labels read the new values.
            method_41843();
        }).method_46434(x, y, 150, 20).method_46431());
    }

    /** A flag button: flips its ProjectState flag and saves progress. */
    private void flag(String label, boolean value, Runnable flip) {
        // The ON/OFF text is fixed when the button is built. It changes only because the click
        // rebuilds the screen.
        button(label + onOff(value), () -> {
            flip.run();
            // Saving after the flip stores the new value.
            ProjectState.saveProgress();
        });
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(field_22793, "ArtMap Workshop", field_22789 / 2, 10, 0xFFFFFFFF);
        context.method_25300(field_22793, "선택 그림: " + ProjectState.selectedImageName(), field_22789 / 2, 24, 0xFFE0E0E0);
        context.method_25300(field_22793, ProjectState.status, field_22789 / 2, field_22790 - 20, 0xFFC8C8C8);
    }
}
