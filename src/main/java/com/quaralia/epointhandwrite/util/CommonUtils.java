/*
 * Merges the pages' bitmaps and saves the result as a PNG.
 */
package com.quaralia.epointhandwrite.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtils {
    // The non-null pages top to bottom when vertical, else side by side; null when all are null.
    public static Bitmap combineBitmap(Bitmap b1, Bitmap b2, Bitmap b3, boolean vertical) {
        return join(join(b1, b2, vertical), b3, vertical);
    }

    private static Bitmap join(Bitmap a, Bitmap b, boolean vertical) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        Bitmap result = Bitmap.createBitmap(vertical ? Math.max(a.getWidth(), b.getWidth()) : a.getWidth() + b.getWidth(),
                vertical ? a.getHeight() + b.getHeight() : Math.max(a.getHeight(), b.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(a, 0, 0, null);
        canvas.drawBitmap(b, vertical ? 0 : a.getWidth(), vertical ? a.getHeight() : 0, null);
        return result;
    }

    // Saves into the app's external pictures folder and has it scanned; "" when nothing is saved.
    public static String saveAndrefresh(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
