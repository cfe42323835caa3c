/*
 * Drives BitmapLoader against small gallery assets under Robolectric, and records callbacks in a
 * synchronized list because the loader's thread posts them to the main looper. Every test idles
 * the main looper, after polling or directly, so that posted callbacks run before the list is
 * checked. The cases are a cache hit, a cleared cache entry, a long burst of requests and a
 * missing asset.
 */
package com.mivorio.dev700274.app1028074;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {
    private static final String THUMBNAIL = TestFiles.GALLERY + "truck_1_thumb.jpg";
    private final BitmapLoader loader = BitmapLoader.create(RuntimeEnvironment.getApplication());
    private final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());

    private BitmapLoader.LoadCallback callback(final String name) {
        return drawable -> {
            assertNotNull(drawable.getBitmap());
            loaded.add(name);
        };
    }

    /** Waits for the loader's thread to post the expected number of callbacks. */
    private void awaitCallbacks(int count) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, which is about five seconds; it returns early once
        // enough callbacks have run, and on a timeout the caller's assertion reports the
        // shortfall.
        for (int i = 0; i < 250 && loaded.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLoadedBitmapComesFromTheCacheNextTime() throws Exception {
        // The first request misses and returns null, which queues a load whose callback adds
        // "first".
        assertNull(loader.loadBitmap(THUMBNAIL, callback("first")));
        awaitCallbacks(1);
        // The cache now holds the drawable, so it is returned directly and "second" is never
        // recorded.
        assertNotNull(loader.loadBitmap(THUMBNAIL, callback("second")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first"), loaded);
    }

    @Test
    public void aClearedSoftReferenceIsLoadedAgain() throws Exception {
        // Putting null under the key gives the cleared-reference case, which loadBitmap must treat
        // as a miss.
        loader.cache.put(THUMBNAIL, null);
        assertNull(loader.loadBitmap(THUMBNAIL, callback("reloaded")));
        awaitCallbacks(1);
        assertEquals(Arrays.asList("reloaded"), loaded);
    }

    @Test
    public void everyRequestOfABurstIsAnswered() throws Exception {
        // Requests come in while the loader's thread takes others from the queue and as it ends.
        for (int round = 0; round < 40; round++) {
            // Each round uses a fresh loader, so no cache from an earlier round turns requests
            // into hits.
            BitmapLoader burstLoader = BitmapLoader.create(RuntimeEnvironment.getApplication());
            loaded.clear();
            int queued = 0;
            for (int i = 0; i < 500; i++) {
                // Four thumbnails repeat, so once they are loaded some later requests hit the
                // cache and return non-null; only the null returns count as queued.
                if (burstLoader.loadBitmap(TestFiles.GALLERY + "truck_" + (1 + i % 4) + "_thumb.jpg", callback("burst")) == null) {
                    queued++;
                }
            }
            awaitCallbacks(queued);
            assertEquals("round " + round, queued, loaded.size());
        }
    }

    @Test
    public void aMissingAssetGivesNoCallback() throws Exception {
        assertNull(loader.loadBitmap("missing.jpg", callback("missing")));
        // Once that request is done, the next one starts the loader again; a callback for the
        // missing asset would have been posted before its callback.
        Thread.sleep(300);
        // This loader has not loaded THUMBNAIL before, so this request also misses and is queued.
        assertNull(loader.loadBitmap(THUMBNAIL, callback("after")));
        awaitCallbacks(1);
        assertEquals(Arrays.asList("after"), loaded);
    }
}
