package com.bradavex.artmapworkshop;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;

/** Starts the stand-in game in a new game folder (once a JVM, as each test class has its own) and types its commands. */
final class Game {
    static final int WHITE = 0xFFFFFF;
    static final int RED = 0xFA0505;

    private Game() {
    }

    static void start() throws Exception {
        Main.start(Files.createTempDirectory("artmap-game"));
    }

    static void run(String... commands) {
        for (String command : commands) {
            Main.command(command);
        }
    }

    /** A picture in the images folder, white above row 16 and red below, blue past column 32. */
    static Path picture(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The column test comes first: x >= 32 is blue in every row, so a 32-wide picture
                // has no blue.
                image.setRGB(x, y, x >= 32 ? 0x0000C8 : y < 16 ? WHITE : RED);
            }
        }
        // The folder may not exist yet in a new game folder.
        Files.createDirectories(ProjectState.imageDir());
        Path file = ProjectState.imageDir().resolve(name);
        // Written as PNG whatever the name's extension.
        ImageIO.write(image, "png", file.toFile());
        return file;
    }
}
