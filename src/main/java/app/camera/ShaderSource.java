/*
 * Loads a raw resource as UTF-8 text in chunks of up to 4096 characters and returns it as one
 * string for use as shader source. A read failure is rethrown as an Error, so callers handle no
 * checked exception and never get partial text.
 */
package app.camera;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a shader's source text from a raw resource.
 */
public class ShaderSource {

    public static String read(Context context, int rawId) {
        StringBuilder text = new StringBuilder();
        try (InputStream in = context.getResources().openRawResource(rawId);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new Error("Cannot read shader resource " + rawId, e);
        }
        return text.toString();
    }
}
