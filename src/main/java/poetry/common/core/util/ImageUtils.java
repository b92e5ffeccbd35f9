/*
 * Writes bitmaps to files as JPEG at quality 90.
 */
package poetry.common.core.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * Writes the bitmap to the file as a jpg, making its folder when missing.
	 */
	public static void saveImage(Bitmap bitmap, File file) {
		file.getParentFile().mkdirs();
		// A failure to open or write the file is logged and not rethrown. The stream is closed
		// either way.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.e("ImageUtils", "saveImage " + file, e);
		}
	}
}
