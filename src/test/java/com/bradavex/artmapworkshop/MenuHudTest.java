/*
 * Tests the menu screen and HUD through Game and Main. One game and two pictures are set up once:
 * a.png, 32×32, and b.png, 40×20. Before each test the first picture is selected and the menu
 * reopened. Tests click buttons by label, then check ProjectState, the status line, the saved
 * progress JSON, the written files and the HUD lines.
 */
package com.bradavex.artmapworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuHudTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start();
        Game.picture("a.png", 32, 32);
        Game.picture("b.png", 40, 20);
    }

    @BeforeEach
    void openTheMenuOnTheFirstPicture() {
        ProjectState.selectedImageIndex = 0;
        // Escape first closes any screen an earlier test left open. Otherwise the menu key would
        // leave the old screen in place, as the next test shows.
        Game.run("esc", "press menu");
    }

    @Test
    void f9OpensTheMenuOnlyWhenNoScreenIsOpenAndItPicksAndLoadsPictures() {
        class_437 menu = Main.CLIENT.field_1755;
        assertInstanceOf(WorkshopScreen.class, menu);
        // With a screen already open, the menu key keeps the same instance.
        Game.run("press menu");
        assertSame(menu, Main.CLIENT.field_1755);

        Game.run("click 다음 그림", "click 그림 불러오기");
        // At 40×20, b.png spans 2 tiles across and 1 down.
        assertTrue(ProjectState.status.startsWith("b.png | 40x20 | 2x1"), ProjectState.status);
        Game.run("click 이전 그림", "click 그림 불러오기");
        assertTrue(ProjectState.status.startsWith("a.png | 32x32 | 1x1"), ProjectState.status);
        Game.run("click 닫기");
        assertNull(Main.CLIENT.field_1755);
    }

    @Test
    void aFlagButtonFlipsItsFlagAndSavesIt() throws Exception {
        // Grid is on at this point, so this click turns it off, and the progress file must already
        // hold false.
        Game.run("click 격자");
        assertFalse(ProjectState.grid);
        assertFalse(JsonParser.parseString(Files.readString(ProjectState.progressFile())).getAsJsonObject().get("grid").getAsBoolean());
        // The label now ends in OFF, so this click on it turns the grid back on.
        Game.run("click 격자: OFF");
        assertTrue(ProjectState.grid);
    }

    @Test
    void the32MultipleButtonWritesAndLoadsTheProcessedPicture() {
        // In pad mode the 40×20 picture becomes 64×32. It is written under processed with the
        // _32x_pad suffix and then loaded.
        Game.run("click 다음 그림", "click 32배수 그림 만들기");
        assertTrue(Files.exists(ProjectState.rootDir().resolve("processed/b_32x_pad.png")));
        assertTrue(ProjectState.status.startsWith("b_32x_pad.png | 64x32"), ProjectState.status);
    }

    @Test
    void theHudShowsTileModeFocusAndProgressAndNothingOnceHidden() {
        Game.run("click 그림 불러오기", "esc");
        ProjectState.focusKey = "004|깃털";
        ProjectState.cursorX = 0;
        ProjectState.cursorY = 0;
        // This marks cell (0,0), which is white. a.png's lower 16 rows are red, 32 × 16 = 512
        // cells, so 512 focused cells remain. One done cell of 1024 is 0.0977%, shown as 0.1 with
        // either decimal separator.
        ProjectState.toggleCursorCompleted();
        List<String> lines = Main.hud();
        assertEquals("ArtMap 캔버스 1/1", lines.get(4));
        assertEquals("작업 모드: 전체 | 접근성: 기본", lines.get(5));
        assertEquals("색상: 004 불꽃 빨강 / 깃털 | 남은 칸: 512", lines.get(6));
        assertTrue(lines.get(7).matches("진행률: 0[.,]1%"), lines.get(7));

        // Hiding the HUD through its menu flag leaves no lines at all.
        Game.run("press menu", "click HUD");
        assertEquals(List.of(), Main.hud());
    }
}
