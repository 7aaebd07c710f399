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
public class ChinaMjSoundPool {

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

	/**
	 * initSounds must run before play or load.
	 */
	public ChinaMjSoundPool() {
	}

	/**
	 * Unloaded or failed keys are skipped without error.
	 */
	public void play(int key){
		if(soundPool != null && soundIds !=null){
			if(soundIds.containsKey(key)){
				AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
				volume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC);
				soundPool.play((Integer) soundIds.get(key), 1, 1, 1, 0, 1);
			}
		}
	}

	/**
	 * The key must be loaded already, or unboxing null throws NullPointerException.
	 */
	public void play(int key, int loop){
		/*
		 * public final int play (int soundID, float leftVolume, float rightVolume, int priority, 
		 * int loop, float rate)
		 * soundID:要播放的声音
		 * leftVolume：左声道
		 * rightVolume：右声道
		 * priority：应禁用优先顺序，0 是最低优先级。如果触发两个声音同时播放，任何声音活动量最低的优先级将被停止。
		 * loop：循环的次数。0 是不循环播放，-1 就是永远循环播放。或者任何其他负面成为永远循环播放。
		 * rate：播放比率，从 0.5 到 2 没有变化。大于 1.0 增长，小于 1.0 缩小。
		 * */
		soundPool.play((Integer) soundIds.get(key), volume, volume, 1, loop, 1);
	}

	/**
	 * Only call once; a second call dereferences a null soundPool.
	 */
	public void destroy(){
		context = null;
		soundPool.release();
		soundPool = null;
		soundIds.clear();
	}

	public void initSounds(Context context){
		// Keeps the application context, so the pool does not hold an Activity alive.
		this.context = context.getApplicationContext();
		// 声音池初始化 最大限制10个声音 赋予优先级类型，声音品质 0默认
		/*
		 * maxSteams:最多可以同时播放的流数量，也就是同时可以播放的声音个数
		 * streamType:流的类型,一般为 STREAM_MUSIC(游戏音乐和音效)
		 * srcQuality:采样率转换器的质量，当前无效果，设为 0
		 * */
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
		volume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC);
	}

	/**
	 * 装载声音资源
	 * 
	 * @param val
	 *            所装载的声音资源
	 * @param i
	 *            读取后产生的声音kay值
	 */
	public void loadSfx(int val, int i) {
		// i is used as both the key and the priority.
		soundIds.put(i, soundPool.load(context, val, i));
	}

	/**
	 * 批量装载声音资源
	 */
	public void loadSfxs(Map map) {
		// One bad entry stops the rest of the batch; entries loaded before it stay in soundIds.
		try {
			for (Object obj : map.keySet()) {
				int key = (Integer) obj;
				int resId = (Integer) map.get(key);
				int id = soundPool.load(context, resId, 1);// 1流斗优先级 保留
				String msg;
				// Only positive ids are stored, so play() silently skips keys whose load failed.
				if(id > 0){
					soundIds.put(key, id);
					msg = "导入成功id=" + key;
				}else{
					msg = "导入失败id=" + key;
				}
				TLog.e("sound", msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
