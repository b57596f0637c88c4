/*
 * Keeps one SoundPool and a map from the game's sound indexes to the pool's sample ids, all in
 * static fields. initSounds must run before loadSounds and playSound, since it builds the pool,
 * the map and the audio manager they read. cleanup releases the pool, so initSounds must run again
 * before any further sound.
 */
package soundManager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.calvorix.VoodooDollLite.R;

/**
 * The game's sounds, shared by every activity: index 1 is the touch, index 2 the strike.
 */
public class SoundManager {
	private static SoundManager instance;
	private static SoundPool soundPool;
	private static SparseIntArray soundPoolMap;
	private static AudioManager audioManager;
	private static Context context;

	private SoundManager() {
	}

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		// At most four samples can sound at the same time.
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		soundPoolMap = new SparseIntArray();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void loadSounds() {
		soundPoolMap.put(1, soundPool.load(context, R.raw.touch, 1));
		soundPoolMap.put(2, soundPool.load(context, R.raw.strike, 1));
	}

	public static void playSound(int index, float speed) {
		// The cast comes before the division, so this is a fraction and not an integer: a music
		// level of 6 out of 15 gives 0.4, used for both channels.
		float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(soundPoolMap.get(index), volume, volume, 1, 0, speed);
	}

	public static void cleanup() {
		soundPool.release();
		soundPoolMap.clear();
	}
}
