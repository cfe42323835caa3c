package com.mivorio.dev700274.app1028074;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapLoader {

	/**
	 * A callback for asynchronous loading of bitmaps.
	 */
	public static interface LoadCallback {

		/**
		 * Called asynchronously after the bitmap is loaded, posted through the loader's handler.
		 */
		public void onBitmapLoaded(BitmapDrawable drawable);
	}

	protected static interface BitmapCache {

		public Bitmap get(String value);

		public void put(String key, Bitmap bitmap);

		public boolean contains(String key);
	}

	protected final static class MemoryBitmapCache implements BitmapCache {

		/**
		 * Soft references let the runtime clear bitmaps under memory pressure, so a key may be
		 * present while its bitmap is gone. The loader thread and the caller's thread both use the
		 * map, so each access holds the cache's lock.
		 */
		private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

		public MemoryBitmapCache() {
		}

		@Override
		public final synchronized Bitmap get(String value) {

			// The map lookup returns null for a key that was never put; callers check contains()
			// first.
			final SoftReference<Bitmap> ref = bitmaps.get(value);
			return ref.get();
		}

		@Override
		public final synchronized void put(String key, Bitmap bitmap) {

			bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
		}

		@Override
		public final synchronized boolean contains(String key) {
			return bitmaps.containsKey(key);
		}
	}

	final class LoadQueueRunner implements Runnable {

		private LoadQueueRunner() {
		}

		@Override
		public final void run() {

			// This locks the runner, not the list, so calls to loadBitmap() that add requests are
			// not held back by it; the list is locked only to take a request.
			synchronized (this) {

				while(true) {
					final LoadRequest request;
					synchronized (pendingRequests) {
						if (pendingRequests.isEmpty()) {
							// A fresh thread replaces this one while the list is locked, so a
							// request added after this point starts it and is not left waiting.
							thread = new Thread(loader);
							return;
						}
						request = pendingRequests.remove(0);
					}

					if (request == null) {
						return;
					}

					// Both checks are needed because contains() stays true after the soft
					// reference has been cleared.
					if (cache.contains(request.path) && cache.get(request.path) != null) {

						handler.post(new Runnable() {

							@Override
							public final void run() {

								if (request.listener != null) {
									// The cache is read again on the handler's thread; if the
									// bitmap was cleared since the check, no callback is made.
									final Bitmap cachedBitmap = cache.get(request.path);
									if (cachedBitmap != null) {
										request.listener.onBitmapLoaded(new BitmapDrawable(cachedBitmap));
									}
								}

							}
						});
						continue;
					}

					Context context = null;

					if (contextRef != null) {
						context = contextRef.get();
					}

					// Once the context has been collected, the rest of the queue is drained
					// without loading anything.
					if (context == null) {
						continue;
					}

					try {
						AssetManager assetManager = context.getResources().getAssets();
						final InputStream dataStream = assetManager.open(request.path );

						try {

							// The decoder's size limit is set once, on the first load, from the
							// device limit; a value of zero or less leaves it unset.
							if (!BitmapDecoder.hasMaxSize()) {
								int value = DeviceLimits.getMaxImageSize();
								if (value > 0) {
									BitmapDecoder.maxHeight = value;
									BitmapDecoder.maxWidth = value;
								}
							}

							Bitmap bitmap = BitmapDecoder.decodeStream(dataStream, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());

							if (bitmap == null) {
								// The stream is still closed by the finally block before the next
								// request is taken.
								continue;
							}

							cache.put(request.path, bitmap);

							final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

							handler.post(new Runnable() {
								@Override
								public final void run() {
									if (request.listener != null) {
										request.listener.onBitmapLoaded(drawable);
									}
								}
							});

						} finally {
							dataStream.close();
						}
					} catch (IOException e) {
						// failed to load
					}
				}
			}
		}
	}

	final class LoadRequest {
		final String path;
		final LoadCallback listener;

		public LoadRequest(String path, LoadCallback listener) {

			this.path = path;
			this.listener = listener;
		}
	}

	private static final String TAG = "com.mivorio.dev700274.app1028074.z";

	/**
	 * Created on the thread that builds the loader, so callbacks are posted to that thread's
	 * looper.
	 */
	private final Handler handler = new Handler();
	private final ArrayList<LoadRequest> pendingRequests;

	final BitmapCache cache;

	private final LoadQueueRunner loader = new LoadQueueRunner();
	private WeakReference<Context> contextRef = null;

	private Thread thread = new Thread(loader);

	private BitmapLoader(BitmapCache memoryCache, Context context) {

		cache = memoryCache;

		pendingRequests = new ArrayList<LoadRequest>();
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * Creates a new instance of the BitmapLoader, backed by the default
	 * memory cache.
	 */
	public static BitmapLoader create(Context context) {

		return new BitmapLoader(new MemoryBitmapCache(), context);
	}

	/**
	 * Loads a bitmap for the specified asset path. This method will return either a cached
	 * instance or null, and call back on the listener when the bitmap is loaded.
	 * @param filename The asset path of the image to load.
	 * @param listener An optional listener to receive asynchronous callbacks when the bitmap is loaded.
	 * @return A drawable if the bitmap was immediately available in the cache, or null.
	 */
	public final BitmapDrawable loadBitmap(String filename, LoadCallback listener) {

		//check memory cache
		if (cache.contains(filename)) {

			//image has been loaded before; its soft reference may have been cleared
			final Bitmap cachedBitmap = cache.get(filename);

			if (cachedBitmap != null) {
				return new BitmapDrawable(cachedBitmap);
			}

		}

		final LoadRequest request = new LoadRequest(filename, listener);
		synchronized (pendingRequests) {
			pendingRequests.add(request);

			final Thread.State state = thread.getState();

			// A thread can start only once; a finished one is replaced by a fresh thread on the
			// same runner.
			if (state == Thread.State.NEW) {
				//start thread
				thread.start();
				return null;
			}

			if (state == Thread.State.TERMINATED) {

				//re-start thread
				thread = new Thread(loader);
				thread.start();
			}
		}

		return null;
	}
}
