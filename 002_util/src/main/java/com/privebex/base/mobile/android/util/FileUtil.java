/*
 * Image and file helpers: a storage-state check, sampled and scaled bitmap loading, saving a
 * bitmap as PNG or JPEG, file size and delete, and turning a gallery Uri into a path. The sized
 * bitmap loader first reads only the image bounds and then calls the sample-size loader with the
 * factor it chose. The other methods stand alone.
 */
package com.privebex.base.mobile.android.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * <p>
 * FileUtil类，存储卡、图片文件读写的公共类库。
 */
public class FileUtil {

	/**
	 * 存储卡是否可用
	 */
	public static boolean isCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 按目标宽高缩小读取本地图片，文件不存在或无法解码时为null
	 */
	public static Bitmap getLocalBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the image's size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing or undecodable file leaves no size, so null is returned.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles the factor while the halved image still covers the target. For example,
		// 4000x3000 for 1000x700 gives 2, then 4 (1000x750), and stops there. A width or height of
		// 0 or less keeps the factor at 1.
		while (width > 0 && height > 0 && options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		return getLocalBitmap(path, sampleSize);
	}

	/**
	 * 按缩小倍数读取本地图片
	 */
	public static Bitmap getLocalBitmap(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Android decoders round the factor down to a power of two.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 缩放图片到给定宽高；keepRatio为true时保持比例放入宽高之内
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height, boolean keepRatio) {
		float scaleX = (float) width / bitmap.getWidth();
		float scaleY = (float) height / bitmap.getHeight();
		if (keepRatio) {
			// With keepRatio the smaller scale is used on both axes. For example, 800x600 into
			// 400x400 scales by 0.5 to 400x300.
			scaleX = scaleY = Math.min(scaleX, scaleY);
		}
		// At least one pixel on each side, since createScaledBitmap rejects a size of 0.
		int w = Math.max(1, Math.round(bitmap.getWidth() * scaleX));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scaleY));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 保存图片，".png"保存为PNG，其它为JPEG
	 */
	public static boolean saveImage(Bitmap bitmap, String path, String endsWith) {
		if (bitmap == null) {
			return false;
		}
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				// Creates any missing parent folders; the result is ignored, and a failed open is
				// caught below.
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			// Only an exact ".png" gives PNG, so ".PNG" is saved as JPEG; the quality of 100 has
			// no effect on PNG.
			Bitmap.CompressFormat format = ".png".equals(endsWith) ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			boolean saved = bitmap.compress(format, 100, out);
			out.close();
			return saved;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 文件大小（KB）
	 */
	public static int getFileSize(String path) {
		// Rounds down to whole KB: 1500 bytes gives 1, and a missing file gives 0.
		return (int) (new File(path).length() / 1024);
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * 图库返回的Uri转为文件路径
	 */
	public static String getUriToPath(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			// A file Uri already holds its path.
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			// If the provider returns no cursor, the Uri's own path is used.
			return uri.getPath();
		}
		try {
			// An empty result gives null; the cursor is closed either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
