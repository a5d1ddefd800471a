package com.zennotec.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Helper class for asynchronous loading of Bitmaps.
 */

public class ImageLoader {

	// Cache of soft references to recently loaded images.
	static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

	/**
	 * Both caches are static and replaced by each constructor call, so building a second
	 * ImageLoader directly drops everything cached so far.
	 */
	private static LruCache<String, Bitmap> memoryCache;
	private static ImageLoader instance = null;

	// Constructor
	public ImageLoader(Context context) {

		// Runs before the caches exist because it only touches files on external storage.
		this.trimDiskCache(this.getCacheDir());

		// Use 1/4th of the available memory for this memory cache.
		final int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Worked example: a memory class of 64 MB gives 1024 * 1024 * 64 / 4 = 16,777,216 bytes,
		// the same unit MemoryCache.sizeOf returns.
		final int cacheSize = 1024 * 1024 * memClass / 4;
		memoryCache = new MemoryCache(this, cacheSize);
		// Access-ordered map whose removeEldestEntry caps it at 15 soft references.
		softCache = new BoundedSoftCache(this, 15, 0.75f, true);
	}

	/**
	 * The context is only read while building the first instance; later contexts are ignored.
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Downloads a bitmap from the given url.
	 * 
	 * @param url
	 *            The url to the image on the web.
	 * @param sampleSize
	 *            The sample size used to decode the image.
	 * @return The created bitmap or <tt>null</tt> if no bitmap could be created
	 *         from the url.
	 */
	public static Bitmap downloadBitmap(String url, int sampleSize) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		InputStream inputStream = null;
		Bitmap bitmap = null;

		try {
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					try {
						inputStream = entity.getContent();
						// The wrapper makes skip calls made while decoding cover the full count
						// instead of stopping short.
						final FullSkipInputStream fullStream = new FullSkipInputStream(
								inputStream);
						final BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 2 decodes at half width and half height, a quarter of
						// the pixels.
						options.inSampleSize = sampleSize;
						bitmap = BitmapFactory.decodeStream(fullStream, null,
								options);
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						entity.consumeContent();
					}
				}
			}
		} catch (IOException e) {
			// Any failure aborts the request and the method returns null.
			request.abort();
		} catch (IllegalStateException e) {
			request.abort();
		} catch (Exception e) {
			request.abort();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return bitmap;
	}

	/**
	 * Load an image specified by the given url from the memory or disk cache.
	 * If it is not cached, it is downloaded in the background and handed to
	 * the callback.
	 * 
	 * @param url
	 *            The url to retrieve the bitmap from
	 * @param sampleSize
	 *            The sample size used when the image has to be downloaded
	 * @param callback
	 *            Receives the downloaded bitmap
	 * @return The cached bitmap or <tt>null</tt> if it is being downloaded or
	 *         the url is empty.
	 */
	public Bitmap loadBitmap(String url, int sampleSize, ImageCallback callback) {
		Bitmap returnedBitmap = null;
		// The handler binds to the calling thread's looper, so this must be called on a looper
		// thread, and the callback runs there.
		final Handler handler = new CallbackHandler(this, callback, url);
		// A null or blank url does no lookup and no download, returns null, and never fires the
		// callback.
		if (null != url && !url.trim().equals("")) {
			returnedBitmap = getFromCache(url);
			if (returnedBitmap == null) {
				returnedBitmap = loadFromDisk(url);
			}
			if (returnedBitmap != null) {
				putInMemory(url, returnedBitmap);
			} else {
				// Every miss starts its own thread, so repeated calls for one url before it is
				// cached each download it.
				new DownloadThread(this, url, sampleSize, handler).start();
			}
		}
		return returnedBitmap;
	}

	private Bitmap getFromCache(String url) {
		synchronized (memoryCache) {
			final Bitmap cachedBitmap = memoryCache.get(url);
			if (null != cachedBitmap) {

				// remove fires entryRemoved, which also copies this bitmap into the soft cache
				// before it is put back.
				memoryCache.remove(url);
				memoryCache.put(url, cachedBitmap);
				return cachedBitmap;
			}
		}
		// A live soft reference is promoted to memory and dropped here; a cleared one is just
		// removed.
		synchronized (softCache) {
			final SoftReference<Bitmap> refToCachedBitmap = softCache.get(url);
			if (null != refToCachedBitmap) {
				final Bitmap cachedBitmap = refToCachedBitmap.get();
				if (null != cachedBitmap) {
					memoryCache.put(url, cachedBitmap);
					softCache.remove(url);
					return cachedBitmap;
				}
				softCache.remove(url);
			}
		}
		return null;

	}

	/** Lets a download thread put a bitmap into the memory cache. */
	static void cacheBitmap(ImageLoader imageLoader, String url, Bitmap bitmap) {
		imageLoader.putInMemory(url, bitmap);
	}

	/** Insert a <tt>Bitmap</tt> into the in-memory cache. */
	private void putInMemory(String url, Bitmap bitmap) {
		if (null != bitmap) {
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
		}

	}

	private Bitmap loadFromDisk(String url) {
		Bitmap bitmap = null;
		// Files are named from the last url segment only, so urls ending in the same segment share
		// one cache file.
		final String path = new StringBuilder().append(getCacheDir())
				.append("/").append(toCacheFileName(url)).toString();
		final File file = new File(path);

		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				// Refreshing the modified time makes trimming delete the least recently used files
				// first.
				touchFile(path);
			} else {
				// An undecodable file is deleted, so a partly written file is discarded on its
				// next load.
				file.delete();
			}
		}
		return bitmap;

	}

	public interface ImageCallback {
		void onLoaded(Bitmap bitmap, String url);
	}

	/** Lets a download thread write a bitmap to the disk cache. */
	static void storeBitmap(ImageLoader imageLoader, Bitmap bitmap, String url) {
		imageLoader.saveToDisk(bitmap, url);
	}

	private void saveToDisk(Bitmap bitmap, String url) {
		// Writes only while at least 10 MB are free; write failures are silently ignored.
		if (bitmap != null && 10 <= getFreeSpaceMb()) {
			final String filename = toCacheFileName(url);
			String path = getCacheDir();
			File dir = new File(path);
			if (!dir.exists())
				dir.mkdirs();
			File file = new File(path + "/" + filename);
			try {
				file.createNewFile();
				try (OutputStream outStream = new FileOutputStream(file)) {
					// JPEG at quality 100, so transparency is not kept in the file.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Deletes the oldest cache files in the given path if the cache grew over
	 * 10 MB or less than 10 MB of space is free.
	 * 
	 * @param cacheDir
	 *            The path to the directory containing the files.
	 * @return <tt>true</tt> if the directory could not be listed or more than
	 *         10 MB are free afterwards, <tt>false</tt> otherwise.
	 */
	private boolean trimDiskCache(String cacheDir) {
		final File[] files = new File(cacheDir).listFiles();
		if (files == null) {
			return true;
		}
		// With external storage unmounted nothing is deleted and the result is false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			int size = 0;
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().contains(".cach")) {
					size += files[i].length();
				}
			}
			// The size sum is an int of bytes; the limit is 10 * 1024 * 1024 = 10,485,760.
			if (size > (10 * 1024 * 1024) || 10 > getFreeSpaceMb()) {
				// Counts all files, not only cache files: 20 files give (int)(0.4 * 20 + 1) = 9
				// oldest entries, of which only ".cach" files are deleted.
				final int wantedFiles = (int) (0.4 * files.length + 1);
				Arrays.sort(files, new FileTimeComparator());
				for (int i = 0; i < wantedFiles && i < files.length; i++) {
					if (files[i].getName().contains(".cach")) {
						files[i].delete();
					}

				}
			}
			return getFreeSpaceMb() > 10;
		} else {
			return false;
		}
	}

	private class FileTimeComparator implements Comparator {
		public int compare(Object file1, Object file2) {
			return compareByModified((File) file1, (File) file2);
		}

		/**
		 * Sorts ascending by modified time, so the oldest files come first.
		 */
		public int compareByModified(File file1, File file2) {
			return file1.lastModified() > file2.lastModified() ? 1 : (file1
					.lastModified() == file2.lastModified() ? 0 : -1);
		}
	}

	private void touchFile(String path) {
		final File file = new File(path);
		file.setLastModified(System.currentTimeMillis());
	}

	private int getFreeSpaceMb() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		double sdFreeMB = 0;
		// Worked example: 262,144 free blocks of 4096 bytes give 1,073,741,824 / 1,048,576 = 1024
		// MB.
		sdFreeMB = ((double) statFs.getAvailableBlocks() * (double) statFs.getBlockSize()) / 1048576;
		return (int) sdFreeMB;
	}

	private String toCacheFileName(String url) {
		String[] nameSeg = url.split("/");
		String fileName = nameSeg[nameSeg.length - 1];
		return fileName + ".cach";
	}

	private String getCacheDir() {
		return getStorageRoot() + "/" + "QDImgCach";
	}

	private String getStorageRoot() {
		File dir = null;
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			dir = Environment.getExternalStorageDirectory();
		}
		// Unmounted storage yields an empty root, making the cache dir "/QDImgCach".
		return null != dir ? dir.toString() : "";
	}
}
