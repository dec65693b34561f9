/*
 * Shared bitmap loader with three levels: an in-memory LRU cache, a cache file on disk, and a
 * download into that file. bitmap checks memory on the caller's thread, and a two-thread pool
 * decodes the file. If decoding fails, DownloadCenter fetches the url into the file and the file
 * is decoded when the download completes. Every path ends in finish, which caches a non-null
 * bitmap and posts the callback to the main thread, so the callback is always asynchronous. The
 * memory key joins the file path and the requested size, so one file decoded at two sizes is
 * cached twice.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps from urls: from memory (unless a user recycled it), else from the cache file on
 * disk, else downloaded into that file through DownloadCenter. Results are handed to the callback
 * on the main thread.
 * <p>
 * Usage: getInstance(ctx).load(url, cacheKey).bindData(data).size(w, h).bitmap(callback).
 */
public final class BitmapBed {
	private static BitmapBed instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService diskThreads = Executors.newFixedThreadPool(2);
	private final LruCache<String, Bitmap> memory;

	private BitmapBed(Context context) {
		this.context = context.getApplicationContext();
		// The budget is an eighth of the heap limit in bytes, matching sizeOf, which counts each
		// bitmap's byte count.
		memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized BitmapBed getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapBed(context);
		}
		return instance;
	}

	/**
	 * cacheKey is the cache file's path; a key ending in "/" is a folder in which the file is
	 * named after the url. null means the default folder.
	 */
	public Request load(String url, String cacheKey) {
		return new Request(url, cacheKey);
	}

	public final class Request implements Runnable, DownloadListener {
		private final String url;
		private final File file;
		private Object data;
		private int width;
		private int height;
		private BitmapRequestCallBack callback;

		Request(String url, String cacheKey) {
			this.url = url;
			if (cacheKey == null) {
				// The default folder key ends in "/", so the file below is named from the url.
				cacheKey = new File(context.getCacheDir(), "images").getPath() + "/";
			}
			// Example: key "/x/images/" and a url give /x/images/ plus the url's generated name; a
			// key without the trailing slash is used as the file itself.
			file = cacheKey.endsWith("/") && url != null ? new File(cacheKey, FileNameGenerator.generator(url))
					: new File(cacheKey);
		}

		/** Data handed back with the result. */
		public Request bindData(Object data) {
			this.data = data;
			return this;
		}

		/** The size the bitmap is shown at; a large image is decoded scaled down towards it. */
		public Request size(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/** Starts the request. */
		public void bitmap(BitmapRequestCallBack callback) {
			// Stored before any finish call, because the runnable that finish posts reads it.
			this.callback = callback;
			// A null or empty url calls back null without touching memory or disk.
			if (url == null || url.length() == 0) {
				finish(null);
				return;
			}
			Bitmap cached = memory.get(memoryKey());
			// A bitmap its user has recycled counts as a miss and is reloaded from disk.
			if (cached != null && !cached.isRecycled()) {
				finish(cached);
			} else {
				diskThreads.execute(this);
			}
		}

		@Override
		public void run() {
			// Runs on a pool thread; a readable cache file is used without downloading.
			Bitmap bitmap = decode();
			if (bitmap != null) {
				finish(bitmap);
				return;
			}
			// The folder must exist before DownloadCenter writes to task.mPath.
			file.getParentFile().mkdirs();
			DownloadTask task = new DownloadTask();
			task.mIsSimple = true;
			task.mUrl = url;
			task.mPath = file.getPath();
			// This request is its own listener, so onDownloadOver below decodes the saved file.
			DownloadCenter.getInstance(context).start(task, this);
		}

		@Override
		public void onDownloadStart(DownloadTask task) {
		}

		@Override
		public void onDownloadRefresh(DownloadTask task, int progress) {
		}

		@Override
		public void onDownloadPause(DownloadTask task) {
		}

		@Override
		public void onDownloadOver(int code, DownloadTask task, InputStream stream) {
			// -3 means the file was saved.
			finish(code == -3 ? decode() : null);
		}

		private Bitmap decode() {
			if (!file.exists()) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Without a positive size the file is decoded at full resolution.
			if (width > 0 && height > 0) {
				options.inJustDecodeBounds = true;
				options.inSampleSize = 1;
				BitmapFactory.decodeFile(file.getPath(), options);
				// Doubles the sample size while the next halving still covers both target sides.
				// Example: a 1000x800 file for 200x200 goes from 1 to 2 (500x400) to 4 (250x200),
				// then stops because 8 would give 125x100.
				while (options.outWidth / (options.inSampleSize * 2) >= width
						&& options.outHeight / (options.inSampleSize * 2) >= height) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
			}
			// inJustDecodeBounds was reset above, so this pass decodes the pixels at the chosen
			// sample size.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap == null) {
				// A broken or partial file is fetched again next time.
				file.delete();
			}
			return bitmap;
		}

		private void finish(final Bitmap bitmap) {
			if (bitmap != null) {
				// Stored under memoryKey, so a later request for the same file and size hits
				// memory.
				memory.put(memoryKey(), bitmap);
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResult(bitmap, data);
				}
			});
		}

		private String memoryKey() {
			// Example: path /x/images/ab at 200x200 gives "/x/images/ab@200x200"; a request with
			// no size set gives "@0x0".
			return file.getPath() + "@" + width + "x" + height;
		}
	}
}
