/*
 * Resolves a directory path for cached files, using the app's external cache directory when
 * getExternalCacheDir returns one and the internal cache directory otherwise, and builds the
 * start-page image path inside it.
 */
package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.application.FMApplication;

import java.io.File;

public class CachePathUtils {
    public static String getCacheDir() {
        File outerdir = FMApplication.getInstance().getExternalCacheDir();
        if (outerdir != null) {
            return outerdir.getPath();
        } else {
            File innerdir = FMApplication.getInstance().getCacheDir();
            return innerdir.getPath();
        }
    }

    public static String getStartPageImagePath() {
        return getCacheDir() + "/startpage.jpg";
    }
}
