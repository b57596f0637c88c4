/*
 * Provides external-storage helpers and a background image loader: it checks whether external
 * storage is mounted, gives a millisecond timestamp, and creates a named file inside a directory
 * on external storage. The inner task fetches an image from a URL off the UI thread, then hands
 * the decoded bitmap to an ImageView once finished.
 */
package zenvoTo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class ZenvoTo {
	static final boolean isSDCARDMounted() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	static final String COPYRIGHT = "sampleapps.example";

	static final String FS = "/";
	static final String DIRECTORY = "com.sampleapps.ImageFX";
	static final String IMAGE_FILE_NAME = "TemporaryImage";

	public static final long TimeStamp() {

		Calendar cal = Calendar.getInstance();

		return cal.getTimeInMillis();
	}

	static final String TAG = "myLog";
	static final String imageFilePath = Environment
			.getExternalStorageDirectory()
			+ "/com.sampleapps.ImageFX/TemporaryImage.jpg";
	
	// Make Directory and its Structure
	public static final File CheckOrMakeFile(String directory, String fileName) {

		File f = null;

		// When storage is not mounted the method returns null, so callers must check for it.
		if (isSDCARDMounted()) {

			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath() + FS + directory);
			// mkdirs also creates missing parent folders, and an existing directory is fine.
			dir.mkdirs();
			f = new File(Environment.getExternalStorageDirectory() + FS
					+ directory, fileName);

			try {
				// An existing file is left as is; a failure is ignored, so the returned File may
				// not exist.
				f.createNewFile();
			} catch (IOException e) {
			}
		}

		return f;
	}

	private class ImgDownload extends AsyncTask<Object, Object, Object> {

		private String requestUrl;
		private ImageView view;
		private Bitmap pic;

		private ImgDownload(String requestUrl, ImageView view) {
			this.requestUrl = requestUrl;
			this.view = view;
		}

		@Override
		protected Object doInBackground(Object... objects) {
			try {
				URL url = new URL(requestUrl);
				URLConnection conn = url.openConnection();
				InputStream in = conn.getInputStream();
				// Any failure leaves pic null.
				pic = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			// This runs on the UI thread after doInBackground, so a null pic clears the view.
			view.setImageBitmap(pic);
		}
	}
}
