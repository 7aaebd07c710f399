/*
 * Wraps an Android SoundPool: initSounds must run first to create the pool and store the Context,
 * then loadSfx or loadSfxs register sounds under caller-chosen indices in soundIds, and play looks
 * an index up and plays the pool's sound id. destroy releases the pool and clears the map, after
 * which initSounds is needed again.
 */
package com.melsalia.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.melsalia.utils.TLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DdzSoundPool {

	public SoundPool soundPool; 

	public final HashMap soundIds = new HashMap();

	public int volume;

	public Context context;

	public DdzSoundPool() {

	}

	/**
	 * 加载音效资源
	 * 
	 * @param resId
	 * @param index
	 */
	public void loadSfx(int resId, int index) {
		 soundIds.put(index, soundPool.load(context, resId, index));	
	}

	/**
	 * 加载更多的音效资源
	 * 
	 * @param soms
	 */
	public void loadSfxs(Map soms) {

		for (Iterator it = soms.keySet().iterator(); it.hasNext();) {
			int index = (Integer) it.next();
			int resId = (Integer) soms.get(index);
			// SoundPool.load returns a sound id above zero on success, so only those are stored; a
			// failed index stays absent and play then logs instead of playing.
			int soundId = soundPool.load(context, resId, 1);
			if (soundId > 0) {
				soundIds.put(index, soundId);
				TLog.e("sound","导入成功id=" + index);
			}else{
				TLog.e("sound","导入失败id=" + index);
			}
		}
	}

	/**
	 * 初始化音频资源
	 */
	public void initSounds(Context context) {
		this.context = context;
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 播放一个音效
	 * 
	 * @param index
	 */
	public void play(int index) {
		if (soundPool == null || soundIds==null) {
			Log.e("123", "failed play:" + index+","+soundIds.get(index));
			return;
		} 
		if (soundIds.containsKey(index)) {
			AudioManager mgr = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Arguments are left and right volume 1.0, priority 1, loop 0 for no repeat, and rate
			// 1 for normal speed.
			soundPool.play((Integer) soundIds.get(index), 1.0F, 1.0F, 1, 0,
					1);
		} else {
			Log.e("123", "failed play2:" + index+","+soundIds.get(index));
		}
	}
	public void play(int index,int loop) {
		soundPool.play((Integer) soundIds.get(index), volume, volume, 1, loop,
				1);
	}
	/**
	 * 释放资源
	 */
	public void destroy() {
		context = null;
		soundPool.release();
		soundPool = null;
		soundIds.clear();
	}
}
