package bitmapUtilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.calvorix.VoodooDollLite.GV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zenvoTo.ZenvoTo;

/**
 * Reads and writes the game's pictures on external storage.
 */
public class BitmapIO {
	private static String directory, nameForTimeStamp, fileType;

	/**
	 * Makes the folder on external storage and keeps the name and type for saveImageWithTimeStamp.
	 */
	public static void MAKE_DIR(String directory, String nameForTimeStamp, String fileType) {
		BitmapIO.directory = directory;
		BitmapIO.nameForTimeStamp = nameForTimeStamp;
		BitmapIO.fileType = fileType;
		new File(Environment.getExternalStorageDirectory(), directory).mkdirs();
	}

	/**
	 * Writes the bitmap as a PNG named name + time stamp + type into the folder. Gives null when
	 * external storage is not mounted.
	 */
	public static File saveImageWithTimeStamp(Bitmap bitmap) {
		File f = ZenvoTo.CheckOrMakeFile(directory,
				nameForTimeStamp + ZenvoTo.TimeStamp() + fileType);
		if (f != null) {
			try (FileOutputStream out = new FileOutputStream(f)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
			}
		}
		return f;
	}

	/**
	 * Decodes the image at the gallery path, or gives null where it can't.
	 */
	public static Bitmap LoadBackgroundImage() {
		return BitmapFactory.decodeFile(GV.getPathToGallery());
	}
}
