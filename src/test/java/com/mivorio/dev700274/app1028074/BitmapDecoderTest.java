/*
 * Decodes a real 480 by 320 JPEG asset with native graphics to check the sample size BitmapDecoder
 * picks for the given limits.
 */
package com.mivorio.dev700274.app1028074;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDecoderTest {
    /** Decodes the 480 x 320 photo truck_1.jpg within the given limits. */
    private static Bitmap decode(int maxWidth, int maxHeight) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(TestFiles.GALLERY + "truck_1.jpg")) {
            return BitmapDecoder.decodeStream(in, maxWidth, maxHeight);
        }
    }

    @Test
    public void samplesDownByPowersOfTwoUntilTheImageFits() throws Exception {
        // Against a limit of 100, the sample size doubles through 1, 2, 4 and 8; at 4 the width is
        // still 120, and at 8 the image is 60 by 40, which fits.
        Bitmap bitmap = decode(100, 100);
        assertEquals(60, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
    }

    @Test
    public void unsetLimitsKeepTheFullSize() throws Exception {
        // Limits of 0 skip both size checks, so the sample size stays 1.
        Bitmap bitmap = decode(0, 0);
        assertEquals(480, bitmap.getWidth());
        assertEquals(320, bitmap.getHeight());
    }
}
