/*
 * Stand-in for an image cache helper that Universal Image Loader 1.9.5 lacks: hands on to the
 * ImageLoader that the Application initialises.
 */
package com.nostra13.universalimageloader.b;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config();
    }

    public void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }

    public static class Config {
        /**
         * The disk cache's folder.
         */
        public File getDiskCache() {
            return ImageLoader.getInstance().getDiskCache().getDirectory();
        }
    }
}
