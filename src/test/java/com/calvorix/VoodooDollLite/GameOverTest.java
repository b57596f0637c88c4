/*
 * Runs the GameOver activity under Robolectric. It checks that the doll's name starts at its
 * default, is loaded from "dollName" in the "myPreferences" store and is written back on pause. It
 * also checks that accelerometer readings reach the activity's x, y and z fields, and that the
 * name dialog changes the name only on OK. Both back and pause finish the screen.
 */
package com.calvorix.VoodooDollLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void gameOverReadsAndStoresTheNameAndFollowsTheSensor() {
		// With nothing saved yet, the first start leaves the default name.
		Robolectric.buildActivity(GameOver.class).setup();
		assertEquals("Name of victim", GV.getNameOfVoodooDoll());

		context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit().putString("dollName", "Dora").commit();
		// The accelerometer is registered before the second start, so the activity finds a sensor
		// to listen to.
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		ActivityController<GameOver> controller = Robolectric.buildActivity(GameOver.class).setup();
		GameOver screen = controller.get();
		assertEquals("Dora", GV.getNameOfVoodooDoll());
		// The content's first child is the GamePanel itself.
		assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof GamePanel);

		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 1f, -2f, 9f }).build());
		// x and y are read as static fields and z as a field of this instance.
		assertEquals(1, GameOver.xValue);
		assertEquals(-2, GameOver.yValue);
		assertEquals(9, screen.zValue);

		GV.setNameOfVoodooDoll("Eve");
		// Pausing finishes the activity and stores whatever name GV holds at that moment, here
		// "Eve".
		controller.pause();
		assertTrue(screen.isFinishing());
		assertEquals("Eve", context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString("dollName", null));

		// A fresh screen checks that back finishes it too.
		GameOver backed = Robolectric.buildActivity(GameOver.class).setup().get();
		backed.onBackPressed();
		assertTrue(backed.isFinishing());
	}

	@Test
	public void nameDialogSetsTypedNameOnOkOnly() {
		GameOver screen = Robolectric.buildActivity(GameOver.class).setup().get();
		answerNameDialog(screen, "Finn", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Finn", GV.getNameOfVoodooDoll());
		answerNameDialog(screen, "Gus", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Finn", GV.getNameOfVoodooDoll());
		// OK accepts an empty entry and stores it as an empty name.
		answerNameDialog(screen, "", DialogInterface.BUTTON_POSITIVE);
		assertEquals("", GV.getNameOfVoodooDoll());
	}

	private static void answerNameDialog(GameOver screen, String typed, int button) {
		screen.editTextDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Victim.", shadowOf(dialog).getTitle());
		((EditText) shadowOf(dialog).getView()).setText(typed);
		dialog.getButton(button).performClick();
		// Idling the main looper runs any work the click posted before the caller checks the name.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
