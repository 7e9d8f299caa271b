/*
 * Tests the 3D overlay end to end. A 64×32 picture is loaded and projection turned on once. Before
 * each test the player stands at (0.5, 64, 0.5), detects the frame ahead and looks away, and the
 * overlay settings are reset. Tests count the quads the renderer emits per work mode and per
 * accessibility mode, and check that the aimed cell lies under the crosshair. They also drive the
 * tile, row, cursor, focus and mark keys, and check that offset and alpha survive a save and
 * reload.
 */
package com.bradavex.artmapworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProjectionTest {
    /** Looks away from the frame: no cell is aimed, so the keys alone move the cursor. */
    private static final String LOOK_AWAY = "look 0.5 65 20";

    @BeforeAll
    static void start() throws Exception {
        Game.start();
        Game.picture("canvas.png", 64, 32);
        Game.run("press load", "press toggle3d");
    }

    @BeforeEach
    void standBeforeTheFrame() {
        // The second look points at the frame so detect records it. LOOK_AWAY then leaves no cell
        // aimed.
        Game.run("tp 0.5 64 0.5", "look 0.5 65.5 -1.9", "press detect", LOOK_AWAY);
        ProjectState.tile = 0;
        ProjectState.workMode = WorkMode.FULL;
        ProjectState.accessibility = AccessibilityMode.NORMAL;
        ProjectState.grid = false;
        ProjectState.overlayAlpha = 140;
        // Marks from earlier tests are cleared so every cell count starts from the same state.
        ProjectState.completedCells.clear();
    }

    @Test
    void detectFindsTheAimedFrameAndFailsWithNobodyNear() {
        assertEquals(Main.FRAME.method_5667(), ProjectionState.targetFrameId);
        // At (40, 64, 40) no frame is found, and the stored target is cleared rather than kept.
        Game.run("tp 40 64 40", "press detect");
        assertNull(ProjectionState.targetFrameId);
    }

    @Test
    void eachWorkModeDrawsOnlyItsCellsAndNothingIsDrawnWhileF6IsOff() {
        ProjectState.cursorX = 3;
        ProjectState.cursorY = 20;
        ProjectState.row = 20;
        ProjectState.focusKey = "001|깃털";
        ProjectState.toggleCursorCompleted();
        // The expected cells per mode, in declaration order, are as follows. FULL draws 32 × 32 =
        // 1024. ROW draws the 32 cells of row 20. FOCUS draws the 512 white cells of the top half.
        // INCOMPLETE draws all but the marked (3,20), 1023. CURSOR draws that one cell.
        int[] cells = {1024, 32, 512, 1023, 1};
        for (WorkMode mode : WorkMode.values()) {
            assertEquals(mode, ProjectState.workMode);
            // This also checks that pressing mode walks the modes in order.
            assertEquals(cells[mode.ordinal()], cellQuads(Main.render().quads).size(), mode.name());
            Game.run("press mode");
        }
        Game.run("press toggle3d");
        // With 3D off, render returns before drawing anything, outlines included.
        assertEquals(0, Main.render().quads.size());
        Game.run("press toggle3d");
    }

    @Test
    void accessibilityModesChangeWhatIsDrawn() {
        ProjectState.focusKey = "001|깃털";
        int red = 0xFF0000;
        // With overlayAlpha 140, red cells keep 140 in the first two modes, rise to 200, then
        // become opaque. All 512 red cells must match.
        int[] redAlpha = {140, 140, 200, 255};
        for (AccessibilityMode mode : AccessibilityMode.values()) {
            assertEquals(mode, ProjectState.accessibility);
            List<Main.Quad> quads = Main.render().quads;
            assertEquals(512, quads.stream().filter(q -> q.argb() == (redAlpha[mode.ordinal()] << 24 | red)).count(), mode.name());
            // Only colourblind draws the black focus squares, one per white cell. Grid off and no
            // aimed cell keep high contrast free of black quads.
            assertEquals(mode == AccessibilityMode.COLORBLIND ? 512 : 0, quads.stream().filter(q -> q.argb() == 0xFF000000).count());
            Game.run("press accessibility");
        }
    }

    @Test
    void theAimedCellIsTheCellDrawnUnderTheCrosshairAndXAndZMarkAndClearIt() {
        ProjectState.workMode = WorkMode.CURSOR;
        // These coordinates aim at the centre of cell (5,7). For x, take the frame centre,
        // subtract half a block and add 5.5 cells of 1/32. For y, take 65.5, add half a block and
        // subtract 7.5 cells. z lies surfaceOffset in front of −1.96875, on the overlay plane.
        double x = 0.5 - 0.5 + 5.5 / 32;
        double y = 65.5 + 0.5 - 7.5 / 32;
        double z = -1.96875 + ProjectionState.surfaceOffset;
        Game.run("look " + x + " " + y + " " + z, "tick");
        assertTrue(AimTracker.valid);
        assertEquals(5, AimTracker.x);
        assertEquals(7, AimTracker.y);

        List<Main.Quad> drawn = cellQuads(Main.render().quads);
        assertEquals(1, drawn.size());
        // Quad corners are camera-relative, so adding the eye position, 64 plus 1.62, turns them
        // back into world coordinates.
        Vector3f eye = new Vector3f(0.5F, 65.62F, 0.5F);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Vector3f corner : drawn.get(0).corners()) {
            minX = Math.min(minX, corner.x + eye.x);
            maxX = Math.max(maxX, corner.x + eye.x);
            minY = Math.min(minY, corner.y + eye.y);
            maxY = Math.max(maxY, corner.y + eye.y);
        }
        assertTrue(minX < x && x < maxX && minY < y && y < maxY, "the crosshair is inside the drawn cell");
        // One cell is 1/32 block wide, since planeSize is 1 and inset is 0.
        assertEquals(1.0 / 32, maxX - minX, 1e-4);

        // The keys mark and clear the aimed cell (5,7).
        Game.run("press done_pixel");
        assertTrue(ProjectState.isCompleted(5, 7));
        Game.run("press undo_pixel");
        assertFalse(ProjectState.isCompleted(5, 7));
    }

    @Test
    void tileRowCursorFocusAndDoneTileKeys() {
        Game.run("press next_tile");
        assertEquals(1, ProjectState.tile);
        Game.run("press next_tile", "press prev_tile");
        assertEquals(0, ProjectState.tile);

        // From the last row, next_row moves to row 0 of the next tile, and prev_row goes back.
        ProjectState.row = 31;
        Game.run("press next_row");
        assertEquals(1, ProjectState.tile);
        assertEquals(0, ProjectState.row);
        Game.run("press prev_row");
        assertEquals(0, ProjectState.tile);
        assertEquals(31, ProjectState.row);

        ProjectState.cursorX = 0;
        ProjectState.cursorY = 5;
        // Left from column 0 does not move the cursor, so two rights give 2. Up from 5 gives 4,
        // and two downs give 6. The row follows the cursor's y.
        Game.run("press cursor_left", "press cursor_right", "press cursor_right", "press cursor_up", "press cursor_down", "press cursor_down");
        assertEquals(2, ProjectState.cursorX);
        assertEquals(6, ProjectState.cursorY);
        assertEquals(6, ProjectState.row);

        ProjectState.focusKey = "001|깃털";
        // Tile 0 holds only white and red, so focus alternates between their two keys.
        Game.run("press focus");
        assertEquals("004|깃털", ProjectState.focusKey);
        Game.run("press focus");
        assertEquals("001|깃털", ProjectState.focusKey);

        Game.run("press done_tile");
        assertTrue(ProjectState.completedTiles.get(0));
        Game.run("press done_tile");
        assertFalse(ProjectState.completedTiles.get(0));
    }

    @Test
    void offsetAndAlphaKeysAreSavedToProgressJsonAndReadBack() throws Exception {
        double offset = ProjectionState.surfaceOffset;
        // Two steps forward and one back leave a net offset of 0.005.
        Game.run("press forward", "press forward", "press backward");
        assertEquals(offset + 0.005, ProjectionState.surfaceOffset, 1e-9);
        Game.run("press alpha_up");
        // One alpha_up takes 140 to 150. Fourteen presses of alpha_down leave 25, where alpha
        // stops.
        assertEquals(150, ProjectState.overlayAlpha);
        for (int i = 0; i < 14; i++) {
            Game.run("press alpha_down");
        }
        assertEquals(25, ProjectState.overlayAlpha);

        JsonObject saved = JsonParser.parseString(Files.readString(ProjectState.progressFile())).getAsJsonObject();
        assertEquals(25, saved.get("overlayAlpha").getAsInt());
        // The values are changed in memory before loadProgress so the asserts prove they came from
        // the file.
        ProjectState.overlayAlpha = 140;
        ProjectionState.surfaceOffset = offset;
        ProjectState.loadProgress();
        assertEquals(25, ProjectState.overlayAlpha);
        assertEquals(offset + 0.005, ProjectionState.surfaceOffset, 1e-9);
    }

    /** The cell quads: outlines are opaque, and grid and marks are off or black. */
    private static List<Main.Quad> cellQuads(List<Main.Quad> quads) {
        return quads.stream().filter(q -> q.argb() >>> 24 != 0xFF).toList();
    }
}
