/*
 * Reads the bundled gallery photos and the saved wallpaper file as byte arrays. Asset names are
 * resolved under one fixed gallery folder, and readAll drains a whole stream, so tests can compare
 * provider output with the bundled photo byte for byte.
 */
package com.mivorio.dev700274.app1028074;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Reads the gallery's assets and the files that the app writes, for comparing bytes. */
final class TestFiles {
    /**
     * The trailing slash lets names be appended directly, so truck_2.jpg opens as
     * Gallery216310/gallery_0/truck_2.jpg.
     */
    static final String GALLERY = "Gallery216310/gallery_0/";

    private TestFiles() {
    }

    static byte[] asset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(GALLERY + name)) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 only at end of stream; a read of zero bytes adds nothing and the loop
        // continues.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static File wallpaperFile() {
        // The wallpaper file sits under the public Pictures directory; tests check its bytes or
        // that it doesn't exist.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Truck Wallpaper/wallpaper.jpg");
    }
}
