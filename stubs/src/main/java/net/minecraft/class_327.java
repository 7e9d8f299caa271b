// Stand-in for Minecraft's TextRenderer (class_327): 6 pixels a character.
package net.minecraft;

/**
 * Width is six per character; Minecraft measures each glyph.
 */
public class class_327 {
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
