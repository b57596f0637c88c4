/*
 * Holds the app's shared static state: fixed names and paths under the external storage root, plus
 * mutable settings that activities write and read without passing them around. GameStart and
 * GameOver fill in the screen size and the doll name when they are created, and their preference
 * code copies the name and gallery path in and out of storage. Nothing is synchronized, so each
 * getter returns whatever the last setter stored.
 */
package com.calvorix.VoodooDollLite;

import android.graphics.Bitmap;
import android.os.Environment;

import java.util.Random;

public class GV {
	public static final String FS = "/";
	public static final String NAME_FOR_TIME_STAMP = "VoodooDoll";
	public static final String PACKAGE_NAME = "VoodooDoll";
	public static final String NAME_OF_DIRECTORY = "VoodooDoll";
	/**
	 * Evaluated once, when the class loads: the external storage root followed by "/VoodooDoll".
	 * Because the field is static final, a later change of storage location is not picked up.
	 */
	public static final String PATH_TO_DIRECTORY = Environment.getExternalStorageDirectory() + FS
			+ NAME_OF_DIRECTORY;
	public static final String TAG = "MyTag";
	public static final String NAME_OF_LAST_IMAGE = "LastImage";
	public static final String PATH_TO_TEMPORARY_IMAGE = Environment.getExternalStorageDirectory() + FS
			+ NAME_OF_DIRECTORY + FS + "TemporaryImage" + ".png";
	public static final String NAME_OF_ORIGINAL_IMAGE = "OrginalImage ";
	public static final String NAME_OF_TEMPORARY_IMAGE = "TemporaryImage";
	public static final String NAME_OF_CURRENT_IMAGE= "CurrentImage";
	public static final String PATH_TO_CURRENT_IMAGE = Environment.getExternalStorageDirectory() + FS
			+ NAME_OF_DIRECTORY + FS + NAME_OF_CURRENT_IMAGE + ".png";
	public static final String COPYRIGHT = "app-maker.example";
	public static final String E_MAIL = "contact@app-maker.example";
	public static final String FILE_NAME = "VoodooDoll";
	public static final String FILE_TYPE = ".png";
	/**
	 * Zero until an activity calls the setters with its display metrics in onCreate.
	 */
	private static int screenDisplayX;
	private static int screenDisplayY;
	private static int gameMode = 1, customTexSize = 24;
	public static boolean useCustomVictim = false;
	/**
	 * Holds "default" until GameStart loads a stored gallery path, and GameStart saves it back
	 * when it pauses.
	 */
	private static String pathToGallery = "default";
	private static String nameOfVoodooDoll = "Name of doll";
	private static String helpPage;
	
	private static Bitmap tempBitmap;

	public static int getScreenDisplayX() {
		return screenDisplayX;
	}

	public static void setScreenDisplayX(int width) {
		GV.screenDisplayX = width;
	}

	public static int getScreenDisplayY() {
		return screenDisplayY;
	}

	public static void setScreenDisplayY(int height) {
		GV.screenDisplayY = height;
	}

	public static int getGameMode() {
		return gameMode;
	}

	public static void setGameMode(int n) {
		gameMode = n;
	}

	public static int getCustomTexSize() {
		return customTexSize;
	}

	public static void setCustomTexSize(int size) {
		GV.customTexSize = size;
	}

	public static boolean getCustomVictim() {
		return useCustomVictim;
	}

	public static void setCustomVictim(boolean tf) {
		GV.useCustomVictim = tf;
	}

	public static String getHelpPage() {
		return helpPage;
	}

	public static void setHelpPage(String name) {
		GV.helpPage = name;
	}

	public static String getPathToGallery() {
		return pathToGallery;
	}

	public static void setPathToGallery(String path) {
		pathToGallery = path;
	}

	public static String getNameOfVoodooDoll() {
		return nameOfVoodooDoll;
	}

	public static void setNameOfVoodooDoll(String name) {
		GV.nameOfVoodooDoll = name;
	}

	public static void setTempBitmap(Bitmap b) {
		tempBitmap = b;
	}

	public static Bitmap getTempBitmap() {
		return tempBitmap;
	}
	
	/**
	 * Returns a value from 0 to maxNumber - 1, for example 0 to 5 for 6. A fresh Random is built
	 * on each call, and a maxNumber of zero or less makes nextInt throw IllegalArgumentException.
	 */
	public static int randomNumber(int maxNumber){
		Random generator = new Random();
		return generator.nextInt(maxNumber);
	}

}
