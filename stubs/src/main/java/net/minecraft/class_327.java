// Stand-in for Minecraft's TextRenderer (class_327): 6 pixels a character, 9 a line.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        // Fixed glyph width.
        return text.length() * 6;
    }
}
