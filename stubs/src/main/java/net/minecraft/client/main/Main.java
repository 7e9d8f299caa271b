// Stand-in for the game's start (net.minecraft.client.main.Main): plays only the host's part. It reads fabric.mod.json
// from the class path, creates the client entrypoint and calls onInitializeClient, sets up a small world (a player and
// one item frame on a wall in front of it) and then runs the commands typed, one a line, until end of input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1533;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class Main {
    public static final class_310 CLIENT = class_310.method_1551();
    /** On the south face of the wall block at z = -3, facing south, towards the player. */
    public static final class_1533 FRAME = new class_1533(class_2350.field_11035);
    private static class_437 shownScreen;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // Only --gameDir is read, and only as the first argument; Minecraft's Main parses many
        // options, in any order.
        start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                command(line.trim());
            }
        }
    }

    public static void start(Path gameDir) throws Exception {
        System.setProperty("fabric.gameDir", gameDir.toAbsolutePath().toString());
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1724.method_5814(0.5, 64, 0.5);
        FRAME.method_5814(0.5, 65.5, -1.96875);
        CLIENT.field_1687.entities.add(CLIENT.field_1724);
        CLIENT.field_1687.entities.add(FRAME);
        aim();
        System.out.println("game folder " + gameDir.toAbsolutePath() + " | player at 0.5 64 0.5 looking north | item frame at 0.5 65.5 -1.96875 facing south");
    }

    public static void command(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "press" -> {
                KeyBindingHelper.BINDINGS.stream().filter(key -> key.method_1431().equals("key.artmapworkshop." + arg))
                        .findFirst().ifPresentOrElse(class_304::press, () -> System.out.println("no such key: " + arg));
                tick();
            }
            case "tick" -> tick();
            case "look" -> {
                CLIENT.field_1724.lookAt(point(arg));
                aim();
            }
            case "tp" -> {
                class_243 to = point(arg);
                CLIENT.field_1724.method_5814(to.field_1352, to.field_1351, to.field_1350);
                aim();
            }
            case "hud" -> hud().forEach(System.out::println);
            case "render" -> {
                Quads quads = render();
                System.out.println("quads: " + quads.quads.size());
                quads.countsByColour().forEach((argb, n) -> System.out.printf("  #%08X x%d%n", argb, n));
            }
            case "click" -> {
                if (CLIENT.field_1755 != null) {
                    CLIENT.field_1755.method_25396().stream()
                            .filter(child -> child instanceof class_4185 button && button.method_25369().getString().contains(arg))
                            .findFirst().ifPresentOrElse(child -> ((class_4185) child).method_25306(), () -> System.out.println("no such button: " + arg));
                    shownScreen = null;
                }
            }
            case "esc" -> {
                if (CLIENT.field_1755 != null) {
                    CLIENT.field_1755.method_25419();
                }
            }
            default -> System.out.println("commands: press NAME | tick | look X Y Z | tp X Y Z | hud | render | click TEXT | esc");
        }
        if (CLIENT.field_1755 != null && CLIENT.field_1755 != shownScreen) {
            printScreen(CLIENT.field_1755);
        }
        shownScreen = CLIENT.field_1755;
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    public static List<String> hud() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        return context.lines;
    }

    public static Quads render() {
        Quads quads = new Quads();
        class_4184 camera = new class_4184(CLIENT.field_1724.method_5836(1.0F));
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new Context(new class_4587(), camera, quads));
        return quads;
    }

    private static void printScreen(class_437 screen) {
        System.out.println("[screen] " + screen.method_25440().getString());
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        context.lines.forEach(text -> System.out.println("  " + text));
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 widget) {
                System.out.println("  [" + widget.method_25369().getString() + "]");
            }
        }
    }

    private static class_243 point(String text) {
        String[] xyz = text.trim().split("\\s+");
        return new class_243(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
    }

    /** The crosshair target: the frame when the look ray passes through its box (slab test), else nothing. */
    private static void aim() {
        // Only the frame is tested, out to 32 blocks along the look ray, with no blocks in the
        // way; the game's own crosshair targeting also casts against blocks.
        class_243 eye = CLIENT.field_1724.method_5836(1.0F);
        class_243 dir = CLIENT.field_1724.method_5828(1.0F);
        class_238 box = FRAME.method_5829();
        double[] origin = {eye.field_1352, eye.field_1351, eye.field_1350};
        double[] step = {dir.field_1352, dir.field_1351, dir.field_1350};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double near = 0;
        double far = 32;
        for (int i = 0; i < 3; i++) {
            if (step[i] == 0) {
                far = origin[i] < min[i] || origin[i] > max[i] ? -1 : far;
                continue;
            }
            double t1 = (min[i] - origin[i]) / step[i];
            double t2 = (max[i] - origin[i]) / step[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        CLIENT.field_1765 = near <= far ? new class_3966(FRAME) : null;
    }

    private record Context(class_4587 matrixStack, class_4184 camera, class_4597 consumers) implements WorldRenderContext {
    }

    /** The game's vertex buffers, standing in: records each quad given to them, its corners (camera-relative) and colour. */
    public static final class Quads implements class_4597, class_4588 {
        public final List<Quad> quads = new ArrayList<>();
        private final List<Vector3f> corners = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Every layer gets this same recorder, while the game hands out a separate buffer for
            // each layer.
            return this;
        }

        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            corners.add(matrix.transformPosition(new Vector3f(x, y, z)));
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            // Colour is kept once per quad, from the call made after the fourth corner; colour
            // calls before that are dropped, whereas the game's buffers store a colour on every
            // vertex.
            if (corners.size() == 4) {
                quads.add(new Quad(List.copyOf(corners), argb));
                corners.clear();
            }
            return this;
        }

        public Map<Integer, Integer> countsByColour() {
            Map<Integer, Integer> counts = new TreeMap<>();
            quads.forEach(quad -> counts.merge(quad.argb(), 1, Integer::sum));
            return counts;
        }
    }

    public record Quad(List<Vector3f> corners, int argb) {
    }
}
