/*
 * Reads the bundled palette.json from the classpath and flattens it into PaletteColor entries in
 * file order, one for each variant that has an rgb array. Paints whose "special" value is
 * "transparent" are skipped entirely, as are variants with a missing or null rgb. A missing
 * resource raises FileNotFoundException, and closing the reader also closes the underlying stream.
 */
package com.bradavex.artmapworkshop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PaletteLoader {
    private PaletteLoader() {
    }

    public static List<PaletteColor> load() throws IOException {
        InputStream in = PaletteLoader.class.getResourceAsStream("/assets/artmapworkshop/palette.json");
        if (in == null) {
            throw new FileNotFoundException("palette.json not found");
        }
        List<PaletteColor> result = new ArrayList<>();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray paints = root.getAsJsonArray("paints");
            for (JsonElement paintElement : paints) {
                JsonObject paint = paintElement.getAsJsonObject();
                // "special" is checked for presence and non-null first, because Gson's getAsString
                // fails on a JSON null.
                if (paint.has("special") && !paint.get("special").isJsonNull()
                        && "transparent".equals(paint.get("special").getAsString())) {
                    continue;
                }
                // code, name and each variant's action are read without checks. A missing key
                // makes get return null, and the next call throws.
                String code = paint.get("code").getAsString();
                String name = paint.get("name").getAsString();
                JsonArray variants = paint.getAsJsonArray("variants");
                for (JsonElement variantElement : variants) {
                    JsonObject variant = variantElement.getAsJsonObject();
                    if (!variant.has("rgb") || variant.get("rgb").isJsonNull()) {
                        continue;
                    }
                    JsonArray rgb = variant.getAsJsonArray("rgb");
                    // Only the first three rgb entries are read. A shorter array makes get throw,
                    // and the values are not range-checked.
                    result.add(new PaletteColor(
                            code,
                            name,
                            variant.get("action").getAsString(),
                            rgb.get(0).getAsInt(),
                            rgb.get(1).getAsInt(),
                            rgb.get(2).getAsInt()
                    ));
                }
            }
        }
        return result;
    }
}
