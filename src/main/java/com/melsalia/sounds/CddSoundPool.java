/*
 * Wraps one Android SoundPool. initSounds stores the context and creates the pool, loadSfx or
 * loadSfxs then map caller keys to pool ids in soundIds, and play looks a key up. destroy releases
 * everything, so initSounds must run again before reuse.
 */
package com.melsalia.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melsalia.utils.TLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 音效管理 支持 wav 和 ogg格式
 */
public class CddSoundPool {

	/**
	 * 声音对应的kay值
	 */
	public final HashMap soundIds = new HashMap();

	/**
	 * 音量系数
	 */
	public int volume;

	public Context context;

	/**
	 * 声音池管理对象
	 */
	public SoundPool soundPool;

	public CddSoundPool() {
	}

	public void play(int key){
		// Unknown keys and a destroyed pool make this a no-op; it plays once at volume 1 on both
		// sides, while the refreshed volume field serves only play(int, int).
		if(soundPool != null && soundIds !=null){
			if(soundIds.containsKey(key)){
				AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
				volume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC);
				TLog.e("sound", "play:"+key+","+soundIds.get(key));
				soundPool.play((Integer) soundIds.get(key), 1, 1, 1, 0, 1);
			}
		}
	}
	
	public void play(int key, int loop){
		soundPool.play((Integer) soundIds.get(key), volume, volume, 1, loop, 1);
	}
	
	public void destroy(){
		context = null;
		soundPool.release();
		soundPool = null;
		soundIds.clear();
	}
	
	public void initSounds(Context context){
		this.context = context;
		// 声音池初始化 最大限制10个声音 赋予优先级类型，声音品质 0默认
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
		volume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC);
	}

	/**
	 * 装载声音资源
	 * 
	 * @param i
	 *            读取后产生的声音kay值
	 */
	public void loadSfx(int val, int i) {
		soundIds.put(i, soundPool.load(context, val, i));
	}

	/**
	 * 批量装载声音资源
	 */
	public void loadSfxs(Map map) {
		
		for (Object obj : map.keySet()) {
			int key = (Integer) obj;
			int resId = (Integer) map.get(key);
			int id = soundPool.load(context, resId, 1);
			// SoundPool.load returns a positive id on success, so failed resources stay out of
			// soundIds and play(int) skips their keys.
			if(id > 0){
				soundIds.put(key, id);
				TLog.e("sound", "导入成功id="+key);
			}else{
				TLog.e("sound", "导入失败id="+key);
			}
		}
	}


}
