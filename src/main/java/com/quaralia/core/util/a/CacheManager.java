/*
 * The API cache: a folder in the app's files holding the last successful response of each request
 * URL, one file per URL.
 */
package com.quaralia.core.util.a;

import android.content.Context;
import android.util.Log;

import com.quaralia.core.util.d.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CacheManager {
    private static File folder;

    public static void init(Context context) {
        folder = new File(context.getFilesDir(), "api_cache");
    }

    public static void put(String url, String body) {
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, Integer.toHexString(url.hashCode())))) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("CacheManager", "not cached: " + url, e);
        }
    }

    public static String getCacheSize() {
        return FileUtil.formatSize(FileUtil.getFolderSize(folder));
    }

    public static void clearCache() {
        FileUtil.deleteFolder(folder);
    }
}
