/*
 * Keeps the arrows as UTF-8 text in one private file, arrows.csv. save replaces the whole file.
 * load reads it back in 4 KB chunks. Failures are logged and never thrown, so a caller sees a
 * failed save as nothing and a failed load as null.
 */
package x653.all_in_gold;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Speichert die Pfeile in einer privaten Datei der App.
 */
class FileIO {
    private static final String FILE = "arrows.csv";

    static void save(Context context, String text) {
        // MODE_PRIVATE truncates the file, so each save replaces the earlier text.
        try (OutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(Global.LOG, "save " + FILE, e);
        }
    }

    /**
     * The saved text, or null where there is no file yet.
     */
    static String load(Context context) {
        // A file that does not exist yet throws FileNotFoundException and returns null; an empty
        // file returns "".
        try (InputStream in = context.openFileInput(FILE)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns −1 at the end, which ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                text.write(buffer, 0, n);
            }
            return text.toString("UTF-8");
        } catch (IOException e) {
            Log.d(Global.LOG, "load " + FILE + ": " + e);
            return null;
        }
    }
}
