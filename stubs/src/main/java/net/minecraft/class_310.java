// Stand-in for Minecraft's MinecraftClient (class_310): the one client, with its player, world, aim and screen.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_239 field_1765;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            // Fixed size, unlike the scaled window.
            screen.method_25423(this, 427, 240);
        }
    }
}
