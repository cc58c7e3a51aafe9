package com.belsalix.toolkits;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON text from the app's assets.
 */
public class JsonBuild {
    /**
     * Returns the asset's text, or null when it cannot be read.
     */
    public static String getJson(Context context, String assetPath) {
        try (InputStream is = context.getAssets().open(assetPath)) {
            // Reading in 4096-byte chunks until -1 takes in the asset whole, whatever its size.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are in keeps multibyte UTF-8 characters from splitting
            // across chunks.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Throws JSONException for text that is not a single JSON object.
     */
    public static JSONObject JsonToObject(String content) throws JSONException {
        return new JSONObject(content);
    }
}
