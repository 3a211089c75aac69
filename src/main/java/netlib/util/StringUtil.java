/*
 * Reads a raw resource fully into memory in 4096-byte chunks and decodes it as UTF-8. The stream
 * is closed by try-with-resources, and any IOException is rethrown as an unchecked
 * IllegalStateException.
 */
package netlib.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * The whole raw resource read as UTF-8 text.
     */
    public static String readTextFileFromRawResourceId(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
