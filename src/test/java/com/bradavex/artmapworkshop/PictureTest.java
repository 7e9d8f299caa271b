/*
 * Tests colour maths and picture loading in a fresh game folder. The first test checks the Lab
 * values of white and red and a 3-4-5 distance. A long scenario follows: loading with no pictures
 * fails, a 20×40 picture splits into two padded tiles of nearest paints, marks are kept per
 * picture, greyscale limits the paints, and each resize mode writes a 32×64 file. The last test
 * checks the message for an unreadable file.
 */
package com.bradavex.artmapworkshop;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PictureTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    @Test
    void labIsCielabOfSrgbUnderD65() {
        assertArrayEquals(new double[] {100, 0, 0}, ColorMath.lab(255, 255, 255), 0.01);
        assertArrayEquals(new double[] {53.24, 80.09, 67.20}, ColorMath.lab(255, 0, 0), 0.01);
        // The points differ by 3, 4 and 0, so the distance is 5.
        assertEquals(5.0, ColorMath.distance(new double[] {1, 2, 3}, new double[] {4, 6, 3}), 1e-9);
    }

    @Test
    void aPictureLoadsPaddedInTheNearestPaintsThenInGreysThenAt32MultiplesInEachMode() throws Exception {
        // No picture has been written into this folder yet, so nothing loads.
        ProjectState.loadImage(Main.CLIENT);
        assertNull(ProjectState.image);
        assertEquals("images 폴더에 이미지 없음", ProjectState.status);

        Game.picture("sunset.png", 20, 40);
        ProjectState.loadImage(Main.CLIENT);
        ArtImage image = ProjectState.image;
        // A 20×40 picture needs 1 tile across and 2 down.
        assertEquals(2, image.tileCount());
        assertEquals(new PaletteColor("001", "흰색", "깃털", 255, 255, 255), image.cell(0, 0, 0).color());
        // (19,31) is inside the 20 picture columns and in the red half, and the red maps to paint
        // 004.
        assertEquals(new PaletteColor("004", "불꽃 빨강", "깃털", 255, 0, 0), image.cell(0, 19, 31).color());
        // Column 20 is past the picture's 20 columns. Tile 1 covers rows 32 to 63, so its row 8 is
        // picture row 40, past the 40 rows.
        assertTrue(image.cell(0, 20, 0).emptyPixel(), "padding is left empty");
        assertTrue(image.cell(1, 0, 8).emptyPixel());

        ProjectState.tile = 1;
        // This marks a cell on tile 1 so the test can check that switching pictures and back
        // restores both the tile and the mark.
        ProjectState.toggleCursorCompleted();
        Game.picture("tree.png", 32, 64);
        ProjectState.nextImage(Main.CLIENT);
        ProjectState.loadImage(Main.CLIENT);
        assertEquals(0, ProjectState.tile, "another picture starts with no marks");
        assertTrue(ProjectState.completedCells.isEmpty());
        ProjectState.previousImage(Main.CLIENT);
        ProjectState.loadImage(Main.CLIENT);
        assertEquals(1, ProjectState.tile);
        assertTrue(ProjectState.isCompleted(0, 0));

        // Greyscale reloads the picture, after which tile 0 may only use the five paints listed.
        ProjectState.toggleGrayscale(Main.CLIENT);
        assertTrue(ProjectState.grayscale);
        for (String key : ProjectState.image.colorKeysInTile(0)) {
            assertTrue(Set.of("001", "008", "009", "026", "050").contains(key.substring(0, 3)), key);
        }

        // The modes are visited as pad, fit and then stretch, because the mode is cycled after
        // each file. All three round 20×40 up to 32×64.
        for (String mode : new String[] {"pad", "fit", "stretch"}) {
            ProjectState.makeSelectedImage32Multiple(Main.CLIENT);
            Path made = ProjectState.rootDir().resolve("processed/sunset_32x_" + mode + ".png");
            BufferedImage written = ImageIO.read(made.toFile());
            assertEquals(32, written.getWidth());
            assertEquals(64, written.getHeight());
            assertTrue(ProjectState.status.startsWith("sunset_32x_" + mode + ".png | 32x64"), ProjectState.status);
            ProjectState.cycleResize32Mode();
        }
    }

    @Test
    void anUnreadableFileGivesItsMessageAndNoImage() throws Exception {
        Files.createDirectories(ProjectState.imageDir());
        // The 0- prefix sorts this file ahead of sunset.png and tree.png, which the other test may
        // have written to the same folder.
        Files.writeString(ProjectState.imageDir().resolve("0-broken.png"), "not a picture");
        ProjectState.loadImage(Main.CLIENT);
        assertNull(ProjectState.image);
        assertEquals("이미지 읽기 실패: 0-broken.png", ProjectState.status);
        Files.delete(ProjectState.imageDir().resolve("0-broken.png"));
    }
}
