package com.wd.topon.utils;

import android.graphics.Bitmap;

import com.wd.topon.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    /**
     * Saves the bitmap as a PNG named name in the app's cache folder.
     *
     * @return the saved file
     */
    public static File saveCacheFile(Bitmap bitmap, String name) throws IOException {
        File file = new File(BaseApp.getInstance().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
