/*
 * Writes a copy of an image on a canvas whose width and height are multiples of 32 and at least
 * 32, saved as a PNG under the processed folder of ProjectState.rootDir. PAD centres the source
 * unscaled, FIT scales it uniformly to the largest size that fits and centres it, and any other
 * mode stretches it to fill. Scaling uses nearest-neighbour interpolation. The output path is
 * returned; on null input, an unreadable image or any exception the player gets a message and the
 * result is null.
 */
package com.bradavex.artmapworkshop;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class Image32Processor {
    private Image32Processor() {
    }

    public static Path processedDir() {
        return ProjectState.rootDir().resolve("processed");
    }

    public static Path create32Multiple(class_310 mc, Path input, Resize32Mode mode) {
        if (input == null) {
            message(mc, "ArtMap: 선택된 이미지가 없습니다.");
            return null;
        }
        try {
            Files.createDirectories(processedDir());
            // ImageIO.read returns null when no installed reader handles the file's format.
            BufferedImage source = ImageIO.read(input.toFile());
            if (source == null) {
                message(mc, "ArtMap: 이미지를 읽을 수 없습니다.");
                return null;
            }

            int srcW = source.getWidth();
            int srcH = source.getHeight();
            int targetW = ceil32(srcW);
            int targetH = ceil32(srcH);
            BufferedImage output = new BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = output.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);

            if (mode == Resize32Mode.PAD) {
                // Any leftover odd pixel goes right and bottom. For example, 70×40 on 96×64 is
                // drawn at dx 13, dy 12.
                int dx = (targetW - srcW) / 2;
                int dy = (targetH - srcH) / 2;
                g.drawImage(source, dx, dy, null);
            } else if (mode == Resize32Mode.FIT) {
                // Each target side is at least its source side, so the scale is at least 1 and the
                // tighter ratio wins. For example, 70×40 gives min(96/70 ≈ 1.371, 64/40 = 1.6) ≈
                // 1.371.
                double scale = Math.min((double) targetW / srcW, (double) targetH / srcH);
                // Continuing that example, 70 × 1.371 rounds to 96 and 40 × 1.371 rounds to 55, so
                // the image sits at dy (64 − 55) / 2 = 4.
                int drawW = Math.max(1, (int) Math.round(srcW * scale));
                int drawH = Math.max(1, (int) Math.round(srcH * scale));
                int dx = (targetW - drawW) / 2;
                int dy = (targetH - drawH) / 2;
                g.drawImage(source, dx, dy, dx + drawW, dy + drawH, 0, 0, srcW, srcH, null);
            } else {
                g.drawImage(source, 0, 0, targetW, targetH, 0, 0, srcW, srcH, null);
            }
            g.dispose();

            String original = input.getFileName().toString();
            int dot = original.lastIndexOf('.');
            // Only the last extension is dropped, and dot > 0 keeps a name that starts with a dot
            // whole. For example, "cat.png" in FIT mode becomes "cat_32x_fit.png".
            String stem = dot > 0 ? original.substring(0, dot) : original;
            String modeName = switch (mode) {
                case PAD -> "pad";
                case FIT -> "fit";
                case STRETCH -> "stretch";
            };
            Path outputFile = processedDir().resolve(stem + "_32x_" + modeName + ".png");
            ImageIO.write(output, "PNG", outputFile.toFile());

            message(mc, "32배수 이미지 생성: " + srcW + "x" + srcH + " → " + targetW + "x" + targetH + " | " + mode.label());
            return outputFile;
        } catch (Exception e) {
            message(mc, "32배수 변환 실패: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    private static int ceil32(int value) {
        // Rounds up to a multiple of 32 with a floor of 32; for example, 0 and 20 both give 32,
        // and 33 gives 64.
        return Math.max(32, ((value + 31) / 32) * 32);
    }

    private static void message(class_310 mc, String text) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(text), true);
        }
    }
}
