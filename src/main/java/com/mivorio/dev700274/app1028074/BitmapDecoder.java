package com.mivorio.dev700274.app1028074;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down by a power of two to fit a size limit; a limit of 0 is unset.
 */
final class BitmapDecoder {
    /**
     * A limit of 0 means unset; both limits must be above 0 for hasMaxSize to be true.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    private BitmapDecoder() {
    }

    static boolean hasMaxSize() {
        // If only one side is set, the size still counts as unset.
        return maxWidth > 0 && maxHeight > 0;
    }

    static int getMaxWidth() {
        return maxWidth;
    }

    static int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Decodes the stream with the smallest power-of-two sample size whose result fits maxW by
     * maxH; returns null when the data is not an image.
     */
    static Bitmap decodeStream(InputStream stream, int maxW, int maxH) throws IOException {
        // The data is read once and decoded twice: first for the size, then for the pixels.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The whole stream is kept in memory because BitmapFactory reads the bytes twice and the
        // stream can be read only once.
        byte[] chunk = new byte[8192];
        int read;
        while ((read = stream.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        byte[] data = buffer.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. For data that is
        // not an image they are -1, so the loop stops at 1.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // The division truncates. A side whose limit is 0 never forces sampling. For 480 x 320
        // within 100 x 100 the sample size goes 2, 4, 8, which gives 60 x 40.
        while ((maxW > 0 && options.outWidth / sampleSize > maxW) || (maxH > 0 && options.outHeight / sampleSize > maxH)) {
            sampleSize *= 2;
        }
        // This must be reset, or the second decode also returns only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
