/*
 * Holds the client-side ArtMap workshop state in static fields: the image list read from the
 * config folder, the loaded ArtImage, the current tile, row and cursor on a 32x32 grid, display
 * options, and per-tile completion marks. Almost every mutator ends by calling saveProgress, so
 * progress.json always mirrors memory. Loading an image resets the position, records the file name
 * in progressImage, then calls loadProgress, which restores position and completion marks only
 * when the saved image name matches. Cells are addressed as bit index y*32+x, so each tile holds
 * 1024 bits.
 */
package com.bradavex.artmapworkshop;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ProjectState {
    private ProjectState() {}
    public static Path rootDir() { return FabricLoader.getInstance().getConfigDir().resolve("artmap_workshop"); }
    public static Path imageDir() { return rootDir().resolve("images"); }
    public static Path progressFile() { return rootDir().resolve("progress.json"); }
    /**
     * Kept sorted by lower-cased file name and rebuilt by refreshImageList; selectedImageIndex
     * indexes into it and is clamped after each rebuild.
     */
    public static final List<Path> imageFiles = new ArrayList<>();
    public static int selectedImageIndex = 0;
    /**
     * tile is a 0-based canvas index; row, cursorX and cursorY each stay within 0..31, and row is
     * kept equal to cursorY by the cursor and row movers.
     */
    public static ArtImage image; public static int tile = 0; public static int row = 0; public static int cursorX = 0; public static int cursorY = 0;
    public static WorkMode workMode = WorkMode.FULL; public static AccessibilityMode accessibility = AccessibilityMode.NORMAL;
    public static boolean grayscale = false; public static boolean overlayEnabled = true; public static boolean grid = true; public static boolean showHud = true; public static boolean showCompleted = true;
    public static int overlayAlpha = 140; public static String focusKey = ""; public static String status = "이미지 미로드";
    /**
     * progressImage is the file name whose progress is in memory; loadProgress compares it with
     * the saved name to decide whether position and completion marks apply.
     */
    public static Resize32Mode resize32Mode = Resize32Mode.PAD; public static Path preparedImageFile = null; private static String progressImage = "";
    /**
     * completedCells maps a tile index to a 1024-bit set where bit y*32+x marks a finished cell,
     * e.g. cell (3,2) is bit 67; completedTiles has one bit per tile index.
     */
    public static final BitSet completedTiles = new BitSet(); public static final Map<Integer, BitSet> completedCells = new HashMap<>();

    public static void refreshImageList() {
        // Creates the images folder if needed, then keeps only regular .png, .jpg or .jpeg files
        // (case-insensitive) and sorts them by lower-cased name.
        try { Files.createDirectories(imageDir()); imageFiles.clear(); try (Stream<Path> stream = Files.list(imageDir())) { stream.filter(Files::isRegularFile).filter(ProjectState::isSupportedImage).sorted(Comparator.comparing(p -> p.getFileName().toString().toLowerCase(Locale.ROOT))).forEach(imageFiles::add); }
            // Clamps rather than resets the selection, so removing files keeps it in range, e.g.
            // index 5 with 3 files becomes 2. Any failure empties the list.
            if (imageFiles.isEmpty()) selectedImageIndex = 0; else selectedImageIndex = Math.max(0, Math.min(selectedImageIndex, imageFiles.size() - 1));
        } catch (Exception e) { imageFiles.clear(); selectedImageIndex = 0; e.printStackTrace(); }
    }
    private static boolean isSupportedImage(Path file){ String name = file.getFileName().toString().toLowerCase(Locale.ROOT); return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"); }
    /**
     * Rescans the folder on every call so added or removed files show up at once; returns null
     * when the folder has no supported image.
     */
    public static Path selectedImageFile() { refreshImageList(); if (imageFiles.isEmpty()) return null; return imageFiles.get(selectedImageIndex); }
    public static String selectedImageName(){ Path p = selectedImageFile(); return p == null ? "이미지 없음" : p.getFileName().toString(); }
    /**
     * Wraps past the end, e.g. index 2 of 3 files becomes 0.
     */
    public static void nextImage(class_310 mc) { refreshImageList(); if (imageFiles.isEmpty()) { message(mc, "ArtMap: images 폴더에 이미지가 없습니다."); return; } selectedImageIndex = (selectedImageIndex + 1) % imageFiles.size(); message(mc, "선택 이미지: " + selectedImageName()); }
    /**
     * Adds the list size before the modulo so stepping back from 0 wraps to the last file instead
     * of going negative, e.g. (0-1+3)%3 = 2.
     */
    public static void previousImage(class_310 mc) { refreshImageList(); if (imageFiles.isEmpty()) { message(mc, "ArtMap: images 폴더에 이미지가 없습니다."); return; } selectedImageIndex = (selectedImageIndex - 1 + imageFiles.size()) % imageFiles.size(); message(mc, "선택 이미지: " + selectedImageName()); }
    /**
     * Falls back to showing the folder path when desktop opening is unsupported; errors are
     * reported through message rather than thrown.
     */
    public static void openImageFolder(class_310 mc) { try { Files.createDirectories(imageDir()); if (Desktop.isDesktopSupported()) { Desktop.getDesktop().open(imageDir().toFile()); message(mc, "ArtMap 이미지 폴더를 열었습니다."); } else message(mc, "폴더 열기를 지원하지 않는 환경입니다: " + imageDir()); } catch (Exception e) { message(mc, "폴더 열기 실패: " + e.getMessage()); e.printStackTrace(); } }
    /**
     * Saved at once so the chosen resize mode survives a restart.
     */
    public static void cycleResize32Mode(){ resize32Mode = resize32Mode.next(); saveProgress(); }
    public static String resize32ModeLabel(){ return resize32Mode.label(); }
    /**
     * A null result from create32Multiple leaves preparedImageFile and the loaded image unchanged.
     */
    public static void makeSelectedImage32Multiple(class_310 mc){ Path selected=selectedImageFile(); Path result=Image32Processor.create32Multiple(mc, selected, resize32Mode); if(result!=null){ preparedImageFile=result; loadPreparedImage(mc); } }
    /**
     * Refuses to load when nothing was prepared or the prepared file has been deleted since.
     */
    public static void loadPreparedImage(class_310 mc){ if(preparedImageFile==null || !Files.exists(preparedImageFile)){ message(mc,"ArtMap: 생성된 32배수 이미지가 없습니다."); return;} loadImageFromPath(mc, preparedImageFile); }
    private static void loadImageFromPath(class_310 mc, Path selected) {
        // ImageIO.read returns null for unreadable formats, which clears the image. The position
        // is reset and progressImage set before loadProgress, so a saved position for the same
        // file name overrides the reset, while a different name leaves it at tile 0.
        try { BufferedImage source = ImageIO.read(selected.toFile()); if (source == null) { image=null; status="이미지 읽기 실패: " + selected.getFileName(); message(mc, "ArtMap: " + status); return; } image=ArtImage.convert(source, PaletteLoader.load(), grayscale); tile=0; row=0; cursorX=0; cursorY=0; ensureFocus(); progressImage=selected.getFileName().toString(); loadProgress(); status=selected.getFileName()+" | " + source.getWidth()+"x"+source.getHeight()+" | " + image.tilesX()+"x"+image.tilesY()+" | " + image.tileCount()+"장" + (grayscale ? " | 흑백" : ""); message(mc, "ArtMap 이미지 로드 성공 | " + status);} catch (Exception e) { image=null; status="로드 실패: " + e.getMessage(); message(mc, "ArtMap: " + status); e.printStackTrace(); }
    }
    public static void loadImage(class_310 mc) {
        // Clears preparedImageFile so a later loadPreparedImage needs a fresh create32Multiple
        // run.
        try { Files.createDirectories(rootDir()); Files.createDirectories(imageDir()); refreshImageList(); Path selected = selectedImageFile(); if (selected == null) { image=null; status="images 폴더에 이미지 없음"; message(mc, "ArtMap: " + status + " | " + imageDir()); return; } preparedImageFile=null; loadImageFromPath(mc, selected);} catch (Exception e) { image=null; status="로드 실패: " + e.getMessage(); message(mc, "ArtMap: " + status); e.printStackTrace(); }
    }
    // Persist the new flag first so the progress reload inside loadImage keeps it
    public static void toggleGrayscale(class_310 mc){grayscale=!grayscale; saveProgress(); loadImage(mc); saveProgress();}
    /**
     * Jumps to the top-left of the new tile and refocuses, since the previous focus colour may not
     * occur there.
     */
    public static void nextTile(class_310 mc) { if(image==null)return; tile=Math.min(image.tileCount()-1,tile+1); row=0;cursorX=0;cursorY=0; ensureFocus(); saveProgress(); message(mc, tileMessage()); }
    public static void previousTile(class_310 mc) { if(image==null)return; tile=Math.max(0,tile-1); row=0;cursorX=0;cursorY=0; ensureFocus(); saveProgress(); message(mc, tileMessage()); }
    /**
     * Moving past row 31 rolls into row 0 of the next tile; on the last tile's row 31 nothing
     * changes. cursorY follows row but cursorX is kept.
     */
    public static void nextRow() { if(row<31) row++; else if(image!=null && tile<image.tileCount()-1){tile++; row=0; ensureFocus();} cursorY=row; saveProgress(); }
    /**
     * Moving above row 0 rolls into row 31 of the previous tile; on tile 0 the row stays 0.
     */
    public static void previousRow() { if(row>0) row--; else if(image!=null && tile>0){tile--; row=31; ensureFocus();} cursorY=row; saveProgress(); }
    /**
     * Both axes clamp to 0..31 instead of wrapping, and row follows cursorY so ROW mode tracks the
     * cursor.
     */
    public static void moveCursor(int dx,int dy){cursorX=Math.max(0,Math.min(31,cursorX+dx)); cursorY=Math.max(0,Math.min(31,cursorY+dy)); row=cursorY; saveProgress();}
    /**
     * indexOf returns -1 for a key not in this tile, so (-1+1+n)%n selects the first key;
     * otherwise it advances with wrap-around, e.g. last of 4 keys goes to index 0.
     */
    public static void cycleFocus(){ if(image==null)return; List<String> keys=image.colorKeysInTile(tile); if(keys.isEmpty()){focusKey=""; return;} int i=keys.indexOf(focusKey); focusKey=keys.get((i+1+keys.size())%keys.size()); saveProgress(); }
    /**
     * Keeps the current focus when it still occurs in this tile, else picks the first key, or ""
     * for a tile with no keys.
     */
    public static void ensureFocus(){ if(image==null)return; List<String>keys=image.colorKeysInTile(tile); if(!keys.contains(focusKey)) focusKey=keys.isEmpty()?"":keys.get(0); }
    /**
     * Always reads marks of the current tile; a tile with no bitset yet counts as having none.
     */
    public static boolean isCompleted(int x,int y){ BitSet b=completedCells.get(tile); return b!=null && b.get(y*32+x); }
    /**
     * Flips rather than sets, so pressing twice undoes the mark; empty pixels can be marked this
     * way too.
     */
    public static void toggleCursorCompleted(){ BitSet b=completedCells.computeIfAbsent(tile,k->new BitSet(1024)); b.flip(cursorY*32+cursorX); saveProgress(); }
    public static void toggleTileCompleted(){ completedTiles.flip(tile); saveProgress(); }
    /**
     * Fraction of all 1024 cells marked, e.g. 256 marked gives 0.25.
     */
    public static double progress(){ BitSet b=completedCells.get(tile); return b==null?0:b.cardinality()/1024.0; }
    /**
     * Empty pixels are never shown, and finished cells are hidden when showCompleted is off,
     * before the work mode picks among the rest.
     */
    public static boolean visible(ArtImage.Cell c,int x,int y){ if(c.emptyPixel()) return false; boolean done=isCompleted(x,y); if(!showCompleted && done) return false; return switch(workMode){case FULL->true; case ROW->y==row; case FOCUS->c.color().key().equals(focusKey); case INCOMPLETE->!done; case CURSOR->x==cursorX&&y==cursorY;}; }
    public static ArtImage.Cell cursorCell(){ return image==null?ArtImage.Cell.empty():image.cell(tile,cursorX,cursorY);}
    /**
     * Scans row by row and returns the first non-empty cell whose colour key matches, so this
     * stays null when the tile lacks that key.
     */
    public static PaletteColor focusColor(){ if(image==null||focusKey==null||focusKey.isEmpty())return null; for(int y=0;y<32;y++)for(int x=0;x<32;x++){ArtImage.Cell c=image.cell(tile,x,y); if(!c.emptyPixel()&&c.color().key().equals(focusKey))return c.color();} return null; }
    public static String focusDisplay(){ PaletteColor c=focusColor(); return c==null?"선택 색상 없음":c.display(); }
    /**
     * Counts non-empty cells of the focus colour not yet marked; 0 when no image or focus is set.
     */
    public static int remainingFocusPixels(){ if(image==null||focusKey==null||focusKey.isEmpty())return 0; int n=0; for(int y=0;y<32;y++)for(int x=0;x<32;x++){ArtImage.Cell c=image.cell(tile,x,y); if(!c.emptyPixel()&&c.color().key().equals(focusKey)&&!isCompleted(x,y))n++;} return n; }
    /**
     * Moves the cursor and row to the aimed cell, then sets (not toggles) its bit, so repeated
     * calls keep it marked; empty pixels are skipped.
     */
    public static void completeAimedPixel(){ if(!AimTracker.valid||image==null)return; cursorX=AimTracker.x; cursorY=AimTracker.y; row=cursorY; ArtImage.Cell c=cursorCell(); if(c.emptyPixel())return; BitSet b=completedCells.computeIfAbsent(tile,k->new BitSet(1024)); b.set(cursorY*32+cursorX); saveProgress(); }
    /**
     * Clears the aimed cell's bit without moving the cursor and without checking for an empty
     * pixel.
     */
    public static void undoAimedPixel(){ if(!AimTracker.valid||image==null)return; BitSet b=completedCells.computeIfAbsent(tile,k->new BitSet(1024)); b.clear(AimTracker.y*32+AimTracker.x); saveProgress(); }
    /**
     * Shows the tile 1-based, e.g. tile 0 of 4 reads as 1/4.
     */
    public static String tileMessage(){ if(image==null)return "이미지 없음"; return "ArtMap 캔버스 " + (tile+1) + "/" + image.tileCount(); }
    /**
     * Rewrites the whole file each time, including the ProjectionState fields; bitsets are stored
     * as arrays of set indices and completedCells as an object keyed by the tile index string.
     * Failures are only printed, so memory and file can differ afterwards.
     */
    public static void saveProgress(){ try { Files.createDirectories(rootDir()); JsonObject root=new JsonObject(); root.addProperty("image",progressImage); root.addProperty("tile",tile); root.addProperty("row",row); root.addProperty("cursorX",cursorX); root.addProperty("cursorY",cursorY); root.addProperty("workMode",workMode.name()); root.addProperty("accessibility",accessibility.name()); root.addProperty("grayscale",grayscale); root.addProperty("overlayEnabled",overlayEnabled); root.addProperty("grid",grid); root.addProperty("showHud",showHud); root.addProperty("showCompleted",showCompleted); root.addProperty("overlayAlpha",overlayAlpha); root.addProperty("focusKey",focusKey); root.addProperty("resize32Mode",resize32Mode.name()); root.addProperty("surfaceOffset", ProjectionState.surfaceOffset); root.addProperty("planeSize", ProjectionState.planeSize); root.addProperty("inset", ProjectionState.inset); JsonArray tiles=new JsonArray(); for(int i=completedTiles.nextSetBit(0);i>=0;i=completedTiles.nextSetBit(i+1))tiles.add(i); root.add("completedTiles",tiles); JsonObject cells=new JsonObject(); for(var e:completedCells.entrySet()){JsonArray arr=new JsonArray(); for(int i=e.getValue().nextSetBit(0);i>=0;i=e.getValue().nextSetBit(i+1))arr.add(i); cells.add(String.valueOf(e.getKey()),arr);} root.add("completedCells",cells); Files.writeString(progressFile(), new GsonBuilder().setPrettyPrinting().create().toJson(root), StandardCharsets.UTF_8);}catch(Exception e){e.printStackTrace();}}
    /**
     * Display options and ProjectionState fields are always restored; position and completion
     * marks only when no image is loaded or the saved name equals progressImage. Unknown enum
     * names are ignored, completion marks are cleared even on mismatch, and the position is
     * clamped to the loaded tile count and 0..31.
     */
    public static void loadProgress(){ if(!Files.exists(progressFile()))return; try { JsonObject root=JsonParser.parseString(Files.readString(progressFile(), StandardCharsets.UTF_8)).getAsJsonObject(); String saved=root.has("image")?root.get("image").getAsString():progressImage; boolean same=image==null||saved.equals(progressImage); if(image==null)progressImage=saved; if(same&&root.has("tile"))tile=root.get("tile").getAsInt(); if(same&&root.has("row"))row=root.get("row").getAsInt(); if(same&&root.has("cursorX"))cursorX=root.get("cursorX").getAsInt(); if(same&&root.has("cursorY"))cursorY=root.get("cursorY").getAsInt(); if(root.has("workMode"))try{workMode=WorkMode.valueOf(root.get("workMode").getAsString());}catch(Exception ignored){} if(root.has("accessibility"))try{accessibility=AccessibilityMode.valueOf(root.get("accessibility").getAsString());}catch(Exception ignored){} if(root.has("grayscale"))grayscale=root.get("grayscale").getAsBoolean(); if(root.has("overlayEnabled"))overlayEnabled=root.get("overlayEnabled").getAsBoolean(); if(root.has("grid"))grid=root.get("grid").getAsBoolean(); if(root.has("showHud"))showHud=root.get("showHud").getAsBoolean(); if(root.has("showCompleted"))showCompleted=root.get("showCompleted").getAsBoolean(); if(root.has("overlayAlpha"))overlayAlpha=root.get("overlayAlpha").getAsInt(); if(root.has("focusKey"))focusKey=root.get("focusKey").getAsString(); if(root.has("resize32Mode"))try{resize32Mode=Resize32Mode.valueOf(root.get("resize32Mode").getAsString());}catch(Exception ignored){} if(root.has("surfaceOffset")) ProjectionState.surfaceOffset=root.get("surfaceOffset").getAsDouble(); if(root.has("planeSize")) ProjectionState.planeSize=root.get("planeSize").getAsDouble(); if(root.has("inset")) ProjectionState.inset=root.get("inset").getAsDouble(); completedTiles.clear(); if(same&&root.has("completedTiles"))for(JsonElement e:root.getAsJsonArray("completedTiles"))completedTiles.set(e.getAsInt()); completedCells.clear(); if(same&&root.has("completedCells"))for(var e:root.getAsJsonObject("completedCells").entrySet()){BitSet b=new BitSet(1024); for(JsonElement v:e.getValue().getAsJsonArray())b.set(v.getAsInt()); completedCells.put(Integer.parseInt(e.getKey()),b);} if(image!=null)tile=Math.max(0,Math.min(tile,image.tileCount()-1)); row=Math.max(0,Math.min(row,31)); cursorX=Math.max(0,Math.min(cursorX,31)); cursorY=Math.max(0,Math.min(cursorY,31)); ensureFocus();}catch(Exception e){e.printStackTrace();}}
    /**
     * Does nothing while mc.field_1724 is null, so calls are harmless before that is set.
     */
    private static void message(class_310 mc,String text){ if(mc.field_1724!=null) mc.field_1724.method_7353(class_2561.method_43470(text), true); }
}
