/*
 * The client entry point registers the mod's key bindings, a per-tick handler, a world render hook
 * and the HUD, then loads saved progress. On each tick AimTracker.update runs first, so the pixel
 * and cursor actions in that same tick see the fresh aim. Each binding is then polled in a while
 * loop until method_1436 returns false, so every queued press is handled, and bindings are
 * processed in a fixed order. Changes to work mode, accessibility and overlay alpha are saved as
 * soon as they happen.
 */
package com.bradavex.artmapworkshop;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class ArtMapWorkshopClient implements ClientModInitializer {
    /**
     * These bindings stay null until onInitializeClient assigns them; the tick lambda reads them
     * afterwards.
     */
    private static class_304 detect;
    private static class_304 toggle;
    private static class_304 load;
    private static class_304 menu;
    private static class_304 mode;
    private static class_304 accessibility;
    private static class_304 prevTile;
    private static class_304 nextTile;
    private static class_304 prevRow;
    private static class_304 nextRow;
    private static class_304 focus;
    private static class_304 donePixel;
    private static class_304 doneTile;
    private static class_304 undoPixel;
    private static class_304 cursorLeft;
    private static class_304 cursorRight;
    private static class_304 cursorUp;
    private static class_304 cursorDown;
    private static class_304 forward;
    private static class_304 backward;
    private static class_304 alphaDown;
    private static class_304 alphaUp;

    /**
     * Builds a binding whose translation key is prefixed with "key.artmapworkshop.", with the
     * given GLFW default key and the mod's category. It registers the binding through Fabric's
     * KeyBindingHelper and returns the registered instance.
     */
    private static class_304 key(String name, int glfw) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.artmapworkshop." + name,
                class_3675.class_307.field_1668,
                glfw,
                "key.categories.artmapworkshop"
        ));
    }

    @Override
    public void onInitializeClient() {
        detect = key("detect", GLFW.GLFW_KEY_C);
        toggle = key("toggle3d", GLFW.GLFW_KEY_F6);
        load = key("load", GLFW.GLFW_KEY_F8);
        menu = key("menu", GLFW.GLFW_KEY_F9);
        mode = key("mode", GLFW.GLFW_KEY_V);
        accessibility = key("accessibility", GLFW.GLFW_KEY_B);
        prevTile = key("prev_tile", GLFW.GLFW_KEY_LEFT_BRACKET);
        nextTile = key("next_tile", GLFW.GLFW_KEY_RIGHT_BRACKET);
        prevRow = key("prev_row", GLFW.GLFW_KEY_UP);
        nextRow = key("next_row", GLFW.GLFW_KEY_DOWN);
        focus = key("focus", GLFW.GLFW_KEY_P);
        donePixel = key("done_pixel", GLFW.GLFW_KEY_X);
        undoPixel = key("undo_pixel", GLFW.GLFW_KEY_Z);
        doneTile = key("done_tile", GLFW.GLFW_KEY_M);
        cursorLeft = key("cursor_left", GLFW.GLFW_KEY_J);
        cursorRight = key("cursor_right", GLFW.GLFW_KEY_L);
        cursorUp = key("cursor_up", GLFW.GLFW_KEY_I);
        cursorDown = key("cursor_down", GLFW.GLFW_KEY_K);
        forward = key("forward", GLFW.GLFW_KEY_PAGE_UP);
        backward = key("backward", GLFW.GLFW_KEY_PAGE_DOWN);
        alphaDown = key("alpha_down", GLFW.GLFW_KEY_COMMA);
        alphaUp = key("alpha_up", GLFW.GLFW_KEY_PERIOD);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // This runs before any key handling, so done/undo pixel act on this tick's aim rather
            // than the previous tick's.
            AimTracker.update(client);
            while (detect.method_1436()) {
                CanvasDetector.detect(client);
            }
            while (toggle.method_1436()) {
                ProjectionState.enabled = !ProjectionState.enabled;
                message(client, "3D Overlay: " + (ProjectionState.enabled ? "ON" : "OFF"));
            }
            while (load.method_1436()) {
                ProjectState.loadImage(client);
            }
            while (menu.method_1436()) {
                // The screen opens only while client.field_1755 is null; a press at any other time
                // is consumed and ignored.
                if (client.field_1755 == null) {
                    client.method_1507(new WorkshopScreen());
                }
            }
            while (mode.method_1436()) {
                // Each press advances one mode and wraps; the choice is saved at once so it
                // survives a restart.
                ProjectState.workMode = ProjectState.workMode.next();
                ProjectState.saveProgress();
                message(client, "작업 모드: " + ProjectState.workMode.label());
            }
            while (accessibility.method_1436()) {
                ProjectState.accessibility = ProjectState.accessibility.next();
                ProjectState.saveProgress();
                message(client, "접근성: " + ProjectState.accessibility.label());
            }
            while (prevTile.method_1436()) {
                ProjectState.previousTile(client);
            }
            while (nextTile.method_1436()) {
                ProjectState.nextTile(client);
            }
            while (prevRow.method_1436()) {
                ProjectState.previousRow();
            }
            while (nextRow.method_1436()) {
                ProjectState.nextRow();
            }
            while (focus.method_1436()) {
                ProjectState.cycleFocus();
            }
            while (donePixel.method_1436()) {
                ProjectState.completeAimedPixel();
            }
            while (undoPixel.method_1436()) {
                ProjectState.undoAimedPixel();
            }
            while (doneTile.method_1436()) {
                ProjectState.toggleTileCompleted();
            }
            while (cursorLeft.method_1436()) {
                ProjectState.moveCursor(-1, 0);
            }
            while (cursorRight.method_1436()) {
                ProjectState.moveCursor(1, 0);
            }
            while (cursorUp.method_1436()) {
                ProjectState.moveCursor(0, -1);
            }
            while (cursorDown.method_1436()) {
                ProjectState.moveCursor(0, 1);
            }
            while (forward.method_1436()) {
                // Each press shifts the projection offset one step, and the resulting offset text
                // is shown right away.
                ProjectionState.forward();
                message(client, "Offset: " + ProjectionState.offsetText());
            }
            while (backward.method_1436()) {
                ProjectionState.backward();
                message(client, "Offset: " + ProjectionState.offsetText());
            }
            while (alphaDown.method_1436()) {
                // Alpha moves in steps of 10 and is clamped to 25..230. For example, 30 drops to
                // 25 on one press and stays at 25 on further presses.
                ProjectState.overlayAlpha = Math.max(25, ProjectState.overlayAlpha - 10);
                ProjectState.saveProgress();
            }
            while (alphaUp.method_1436()) {
                ProjectState.overlayAlpha = Math.min(230, ProjectState.overlayAlpha + 10);
                ProjectState.saveProgress();
            }
        });
        // The overlay is drawn in the AFTER_ENTITIES stage of world rendering.
        WorldRenderEvents.AFTER_ENTITIES.register(ProjectionRenderer::render);
        WorkshopHud.register();
        ProjectState.loadProgress();
    }

    /**
     * Shows the text through method_7353 with true. Nothing is shown while field_1724 is null.
     */
    private static void message(class_310 client, String text) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(text), true);
        }
    }
}
