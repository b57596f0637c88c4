/*
 * Runs a screen that shows a GamePanel and publishes accelerometer readings through static fields.
 * onCreate records the screen size in GV, prepares sounds and restores the doll name from the
 * "myPreferences" file, then registers for accelerometer updates. onPause stores the name back,
 * unregisters the listener and finishes the activity. This file and its "dollName" key differ from
 * the default preferences and the "victimName" key that GameStart uses, so the two screens store
 * their names separately.
 */
package com.calvorix.VoodooDollLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.EditText;

import soundManager.SoundManager;

public class GameOver extends Activity implements SensorEventListener {

	
	Sensor accelSensor;

	/**
	 * Static so other classes can read the latest tilt. These fields are written on each sensor
	 * event as whole numbers.
	 */
	public static int xValue;
	public static int yValue;
	int zValue;



	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics displaymetrics = this.getResources()
				.getDisplayMetrics();
		int screenHeight = displaymetrics.heightPixels;
		int screenWidth = displaymetrics.widthPixels;
		GV.setScreenDisplayX(screenWidth);
		GV.setScreenDisplayY(screenHeight);
		
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();
		
		SharedPreferences myPreferences = getSharedPreferences("myPreferences",
				MODE_PRIVATE);
		GV.setNameOfVoodooDoll(myPreferences.getString("dollName",
				"Name of victim"));
		
		setContentView(new GamePanel(this));

		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		for (@SuppressWarnings("unused")
		float i : event.values) {
			// The cast truncates toward zero, so 9.81 becomes 9 and -0.7 becomes 0.
			xValue = (int) event.values[0];
			yValue = (int) event.values[1];
			zValue = (int) event.values[2];
		}
	}

	@Override
	protected void onPause() {
		SharedPreferences myPreferences = getSharedPreferences("myPreferences",
				MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();

		myEditor.putString("dollName", GV.getNameOfVoodooDoll());
		// commit writes synchronously, so the name is stored before the activity finishes.
		myEditor.commit();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		// Finishing on pause means that leaving this screen ends it rather than keeping it to
		// resume.
		finish();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		SoundManager.cleanup();
		finish();
		super.onBackPressed();
	}
	
	public void editTextDialog() {
		final EditText input = new EditText(this);
		input.setSingleLine(true);
		input.setHint("Name");

		new AlertDialog.Builder(this).setTitle("Victim.")
				.setMessage("Enter your victim's name.").setView(input)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An empty field stores an empty name, and Cancel leaves the current name
						// unchanged.
						String value = input.getText().toString();
						GV.setNameOfVoodooDoll(value);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				}).show();
	}

}
