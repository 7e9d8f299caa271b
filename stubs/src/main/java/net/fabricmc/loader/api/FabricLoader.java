// Stand-in for Fabric Loader's FabricLoader: the config folder of the game folder that the stand-in start sets.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
    }

    Path getConfigDir();
}
