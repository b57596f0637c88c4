/*
 * Checks the paint helpers, the file helper on external storage and GV's random numbers in one
 * test.
 */
package zenvoTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.calvorix.VoodooDollLite.GV;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void paintsFilesAndRandomNumbers() {
		MyPaint.setCurrentPaintColor(Color.BLUE);
		Paint stroke = MyPaint.DefaultPaint();
		assertEquals(Paint.Style.STROKE, stroke.getStyle());
		// The stroke paint takes the current colour at alpha 150.
		assertEquals(Color.argb(150, 0, 0, 255), stroke.getColor());
		assertEquals(Paint.Style.FILL, MyPaint.paintRect().getStyle());
		assertEquals(Color.LTGRAY, MyPaint.paintRect().getColor());

		// While storage is not mounted the helper gives null. Once it is mounted, the helper
		// creates the file inside the named folder.
		assertNull(ZenvoTo.CheckOrMakeFile("Folder", "file.png"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File made = ZenvoTo.CheckOrMakeFile("Folder", "file.png");
		assertEquals(new File(new File(Environment.getExternalStorageDirectory(), "Folder"), "file.png"), made);
		assertTrue(made.isFile());

		// 200 draws of randomNumber(3) must hit each of 0, 1 and 2, and any value outside that
		// range would throw an index error here.
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 200; i++) {
			seen[GV.randomNumber(3)] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
	}
}
