// Stand-in for Minecraft's RenderLayer (class_1921): only the translucent position-colour quads layer.
package net.minecraft;

public class class_1921 {
    private static final class_1921 DEBUG_QUADS = new class_1921();

    public static class_1921 method_49042() {
        return DEBUG_QUADS;
    }
}
