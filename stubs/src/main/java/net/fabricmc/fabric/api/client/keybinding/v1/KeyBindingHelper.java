// Stand-in for Fabric API's KeyBindingHelper: keeps the registered bindings for the stand-in start to press.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final List<class_304> BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 binding) {
        // Adds without checks, unlike Fabric API, which throws on a repeated binding or
        // translation key.
        BINDINGS.add(binding);
        return binding;
    }
}
