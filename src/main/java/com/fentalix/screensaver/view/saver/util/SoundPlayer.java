/*
 * Single app-wide player for the unlock sound. loadSound replaces the SoundPool and loads the
 * sound for a given city code. play plays the last loaded sound once at full volume, so loadSound
 * must run before play.
 */
package com.fentalix.screensaver.view.saver.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fentalix.screensaver.controler.tools.FileCache;

import java.io.File;
import java.io.IOException;

public final class SoundPlayer {

	private static SoundPlayer instance;
	
	private Context appContext;
	
	private SoundPool soundPool;
	
	private int soundId;
	
	private SoundPlayer(Context context) {
		
		this.appContext = context.getApplicationContext();
	}
	
	public static SoundPlayer getInstance(Context context) {
		
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		
		return instance;
	}
	
	public final void play() {
		
		soundPool.play(soundId, 1, 1, 1, 0, 1);
	}
	
	public final void loadSound(String cityCode) {
	
		if (soundPool != null) {
			// The earlier pool is released so repeated loads don't keep old pools alive.
			soundPool.release();
		}
		
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		
		File soundFile = FileCache.getInstance().getFile("unlock.mp3", cityCode);
		// A missing or empty cached file falls back to the bundled asset of the same name.
		if (soundFile == null || !soundFile.exists()
				|| soundFile.length() <= 0) {
			
			try {
				AssetFileDescriptor assetFile = appContext.getAssets()
						.openFd("unlock.mp3");
				if (assetFile != null) {
					soundId = soundPool.load(assetFile, 1);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			soundId = soundPool.load(soundFile.getAbsolutePath(), 1);
		}
	}
}
