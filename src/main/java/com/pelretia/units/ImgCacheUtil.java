/*
 * Caches images from URLs as JPEG files in a cache folder on external storage, with each file
 * named from MD5.getMD5 of its URL. downloadImg checks for the file and, if it is absent, runs
 * Task, which downloads and decodes the bitmap in the background and saves it through SavaImage
 * when done. getInstance must run before any path method, since it creates the folder and sets the
 * shared mCache.
 */
package com.pelretia.units;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.pelretia.httputil.OkHttp3Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImgCacheUtil {
	private static ImgCacheUtil instance = new ImgCacheUtil();

	private static File mCache = null;
	private Bitmap mBitmap = null;

	public static ImgCacheUtil getInstance() {
		if (instance == null) {
			instance = new ImgCacheUtil();
		}
		// Runs on every call, not only the first, so the folder is recreated if it was deleted.
		initCache();
		return instance;
	}

	private static void initCache() {
		mCache = new File(Environment.getExternalStorageDirectory(), "cache");
		if (!mCache.exists()) {
			mCache.mkdirs();
		}
	}

	public String getLocalFileName(String strURL) {
		String strFileName = mCache.getPath() + "/" + MD5.getMD5(strURL) + ".jpg";
		return strFileName;
	}

	public boolean fileIsExist(String strFileName) {
		File file = new File(strFileName);
		return file.exists();
	}

	public void downloadImg(String strURL) {
		// check file is exist, start download if not exist
		String strFileName = getLocalFileName(strURL);
		if (!fileIsExist(strFileName)) {
			// Each call made while no file exists starts its own task, so repeated calls before
			// the save finishes download the same URL more than once.
			new Task().execute(new String[] { strURL });
		}
	}

	public Bitmap GetImageInputStream(String imageurl) {
		URL url;
		HttpURLConnection connection;
		Bitmap bitmap = null;
		try {
			url = new URL(OkHttp3Util.rewriteUrl(imageurl));
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(6000);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			InputStream inputStream = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Null on any exception, or when the stream is not a decodable image.
		return bitmap;
	}

	public void SavaImage(Bitmap bitmap, String strFile) {
		if (bitmap == null) {
			// No file is written, so fileIsExist stays false and the next downloadImg call
			// retries.
			return;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(strFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				}
				catch (Exception ignored) {
				}
			}
		}
	}

	class Task extends AsyncTask<String, Integer, Void> {
		private String strFile = null;
		private Bitmap taskBitmap = null;

		@Override
		protected Void doInBackground(String... params) {
			// params[0] is the URL; it is mapped to a cache file name only in onPostExecute.
			strFile = params[0];
			taskBitmap = GetImageInputStream(strFile);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			SavaImage(taskBitmap, getLocalFileName(strFile));
		}
	}
}
