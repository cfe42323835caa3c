/*
 * Checks the app's asset-backed content provider through the ContentResolver, using content URIs
 * under the provider's authority whose path names an asset. For an asset that exists, the query
 * returns its file name and byte size. For a missing asset it returns the name with no size
 * column, and opening it fails with FileNotFoundException.
 */
package com.mivorio.dev700274.app1028074;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String BASE = "content://com.mivorio.dev700274.app1028074.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryReportsNameAndSizeOfAnAsset() throws Exception {
        try (Cursor cursor = resolver.query(Uri.parse(BASE + TestFiles.GALLERY + "truck_3.jpg"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("truck_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The expected size is the asset's byte count read directly, so the test holds
            // whatever the file contains.
            assertEquals(TestFiles.asset(RuntimeEnvironment.getApplication(), "truck_3.jpg").length,
                    cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void queryLeavesOutTheSizeOfAMissingAsset() {
        try (Cursor cursor = resolver.query(Uri.parse(BASE + "missing/none.jpg"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // getColumnIndex returns -1 when the cursor has no such column, so the size is left
            // out rather than reported as zero.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void openingAMissingAssetThrowsFileNotFound() {
        Uri uri = Uri.parse(BASE + "missing/none.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The assertion needs the exact text "Unable to open " followed by the full URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }

}
