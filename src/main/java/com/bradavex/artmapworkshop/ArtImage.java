/*
 * Turns a source image into a grid of palette cells, padded up to whole multiples of 32 and split
 * into 32×32 tiles addressed by a row-major tile index. Each visible pixel is matched to the
 * palette entry at the smallest ColorMath distance in Lab space. Fully transparent pixels and
 * padding become empty cells. The tile queries read through cell(), which returns empty for
 * out-of-range coordinates, and report which color keys appear in a tile and how often.
 */
package com.bradavex.artmapworkshop;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ArtImage {
    private final int width;
    private final int height;
    private final int tilesX;
    private final int tilesY;
    private final Cell[][] cells;

    private ArtImage(int width, int height, Cell[][] cells) {
        this.width = width;
        this.height = height;
        // The width is already padded by convert(), so this division is exact; for example, 96
        // gives 3 tiles.
        this.tilesX = (width + 31) / 32;
        this.tilesY = (height + 31) / 32;
        this.cells = cells;
    }

    public static ArtImage convert(BufferedImage source, List<PaletteColor> fullPalette, boolean grayscaleOnly) {
        // If no grayscale entries match, grayscalePalette returns the full palette, so this path
        // never yields an empty list unless the full palette is empty.
        List<PaletteColor> palette = grayscaleOnly ? grayscalePalette(fullPalette) : fullPalette;
        // Rounds each side up to a multiple of 32; for example, a 70×40 source becomes 96×64.
        int paddedW = ((source.getWidth() + 31) / 32) * 32;
        int paddedH = ((source.getHeight() + 31) / 32) * 32;
        Cell[][] cells = new Cell[paddedH][paddedW];
        // The palette's Lab values are computed once here instead of once per pixel.
        double[][] labs = new double[palette.size()][];
        for (int i = 0; i < palette.size(); i++) {
            PaletteColor p = palette.get(i);
            labs[i] = ColorMath.lab(p.r(), p.g(), p.b());
        }

        for (int y = 0; y < paddedH; y++) {
            for (int x = 0; x < paddedW; x++) {
                if (x >= source.getWidth() || y >= source.getHeight()) {
                    cells[y][x] = Cell.empty();
                    continue;
                }
                int argb = source.getRGB(x, y);
                int alpha = (argb >>> 24) & 255;
                // Only alpha 0 counts as empty. Partially transparent pixels still get a color,
                // and their alpha is kept in the cell.
                if (alpha == 0) {
                    cells[y][x] = Cell.empty();
                    continue;
                }
                int r = (argb >>> 16) & 255;
                int g = (argb >>> 8) & 255;
                int b = argb & 255;
                double[] srcLab = ColorMath.lab(r, g, b);
                // The strict less-than keeps the earliest palette entry on ties. With an empty
                // palette, best stays 0 and palette.get(best) throws.
                int best = 0;
                double bestD = Double.MAX_VALUE;
                for (int i = 0; i < palette.size(); i++) {
                    double d = ColorMath.distance(srcLab, labs[i]);
                    if (d < bestD) {
                        bestD = d;
                        best = i;
                    }
                }
                cells[y][x] = new Cell(palette.get(best), alpha);
            }
        }
        return new ArtImage(paddedW, paddedH, cells);
    }

    private static List<PaletteColor> grayscalePalette(List<PaletteColor> full) {
        // Keeps only entries whose code is one of these five, in full-palette order.
        Set<String> codes = Set.of("001", "008", "009", "026", "050");
        List<PaletteColor> result = new ArrayList<>();
        for (PaletteColor p : full) {
            if (codes.contains(p.code())) {
                result.add(p);
            }
        }
        return result.isEmpty() ? full : result;
    }

    public int tileCount() {
        return tilesX * tilesY;
    }

    public int tilesX() {
        return tilesX;
    }

    public int tilesY() {
        return tilesY;
    }

    public Cell cell(int tileIndex, int x, int y) {
        // Tile indices run row by row. For example, with tilesX 3, tile 4 is tx 1, ty 1, so its
        // local (0,0) is source pixel (32,32).
        int tx = tileIndex % tilesX;
        int ty = tileIndex / tilesX;
        int sx = tx * 32 + x;
        int sy = ty * 32 + y;
        if (sx < 0 || sy < 0 || sx >= width || sy >= height) {
            return Cell.empty();
        }
        return cells[sy][sx];
    }

    public List<String> colorKeysInTile(int tileIndex) {
        // The LinkedHashSet drops duplicates while keeping the order of first appearance in a
        // top-left to bottom-right scan.
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                Cell c = cell(tileIndex, x, y);
                if (!c.emptyPixel()) {
                    keys.add(c.color().key());
                }
            }
        }
        return new ArrayList<>(keys);
    }

    public Map<String, Integer> countsInTile(int tileIndex) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                Cell c = cell(tileIndex, x, y);
                if (!c.emptyPixel()) {
                    // The first occurrence of a key stores 1, and later ones add 1. Empty cells
                    // are not counted, so a fully empty tile gives an empty map.
                    counts.merge(c.color().key(), 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    @Environment(EnvType.CLIENT)
    public record Cell(PaletteColor color, int alpha) {
        public static Cell empty() {
            return new Cell(null, 0);
        }

        public boolean emptyPixel() {
            // A cell is empty if it has no color or if its alpha is 0.
            return color == null || alpha == 0;
        }
    }
}
