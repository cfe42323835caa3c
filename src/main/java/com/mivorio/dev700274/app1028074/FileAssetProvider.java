/*
 * A read-only content provider that serves files from the app's assets, where the URI path without
 * its leading slash is the asset name. openAssetFile and openTypedAssetFile return a descriptor
 * from AssetManager.openFd. query returns a single row with the display name, MIME type and data,
 * plus the size when the length can be read. Every file is reported as image/jpeg, and insert,
 * update, delete and openFile do nothing.
 */
package com.mivorio.dev700274.app1028074;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	/**
	 * This is set in onCreate, which the system calls before any other provider method.
	 */
	private AssetManager assetManager;

	private static String getErrorMessage(Uri uri) {
		// The message comes from a string resource formatted with the URI, read through the
		// application singleton.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();
		assetManager = context.getAssets();
		return true;
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// substring(1) drops the leading slash, so "/images/a.jpg" becomes "images/a.jpg". Any
		// failure to open is turned into a FileNotFoundException.
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				// openFd throws an IOException for assets stored compressed in the APK, and that
				// ends up as a FileNotFoundException.
				return assetManager.openFd(path);
			} catch (IOException e) {
				throw new FileNotFoundException(getErrorMessage(uri));
			}
		}
		throw new FileNotFoundException(getErrorMessage(uri));
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	@SuppressWarnings("NullableProblems")
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				return assetManager.openFd(path);
			} catch (IOException e) {
				throw new FileNotFoundException(getErrorMessage(uri));
			}
		}
		throw new FileNotFoundException(getErrorMessage(uri));
	}

	private long getLength(AssetFileDescriptor fd) {
		if (fd != null) {
			long length = fd.getLength();
			try {
				// The descriptor is opened only to read its length, so it is closed here after the
				// length has been read.
				fd.close();
			} catch (IOException e) {
				// the length is still valid
			}
			return length;
		}
		return 0;
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath().substring(1);
		long length = 0;
		if (path != null) {
			try {
				length = getLength(assetManager.openFd(path));
			} catch (IOException e) {
				// length stays 0
			}
		}

		String[] columns;
		// When the length is 0, because the open failed or the file is empty, the SIZE column is
		// left out rather than reported as 0.
		if (length == 0) {
			columns = new String[]{
				OpenableColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
		} else {
			columns = new String[]{
				OpenableColumns.DISPLAY_NAME,
				OpenableColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
		}
		MatrixCursor cursor = new MatrixCursor(columns);

		Object[] columnValues;
		if (length == 0) {
			// The DATA column holds the last path segment, the same as the display name, so
			// ".../images/a.jpg" gives "a.jpg" in both columns.
			columnValues = new Object[]{
				uri.getLastPathSegment(),
				"image/jpeg",
				uri.getLastPathSegment()
			};
		} else {
			columnValues = new Object[]{
				uri.getLastPathSegment(),
				length,
				"image/jpeg",
				uri.getLastPathSegment()
			};
		}
		cursor.addRow(columnValues);

		return cursor;
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
