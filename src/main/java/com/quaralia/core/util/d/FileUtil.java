/*
 * Folder sizes and deletion.
 */
package com.quaralia.core.util.d;

import java.io.File;
import java.util.Locale;

public class FileUtil {
    /**
     * The bytes of every file below folder; 0 when it does not exist.
     */
    public static long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return folder.isFile() ? folder.length() : 0;
        }
        long size = 0;
        for (File file : files) {
            size += getFolderSize(file);
        }
        return size;
    }

    /**
     * "0B" for 0, else B, KB, MB or GB with two decimals, such as "1.50KB".
     */
    public static String formatSize(long size) {
        if (size == 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * Deletes everything below folder, then folder itself.
     */
    public static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        folder.delete();
    }
}
