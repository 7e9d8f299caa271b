/*
 * Checks that starting the game runs the mod's client entrypoint. It must register 22 distinct key
 * bindings, each named in the English language file, and exactly one listener on each of the
 * end-tick, after-entities and HUD events.
 */
package com.bradavex.artmapworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theEntrypointFromFabricModJsonRegistersItsKeysAndListeners() throws Exception {
        Game.start();

        // Bindings are collected by translation key into a set, so two bindings sharing a key
        // would bring the count below 22.
        Set<String> keys = KeyBindingHelper.BINDINGS.stream().map(class_304::method_1431).collect(Collectors.toSet());
        assertEquals(22, keys.size());
        Set<String> named = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/artmapworkshop/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject().keySet();
        // Each translation key must appear as a key in en_us.json.
        assertTrue(named.containsAll(keys), "every key is named in en_us.json");
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listeners.size());
        assertEquals(1, HudRenderCallback.EVENT.listeners.size());
    }
}
