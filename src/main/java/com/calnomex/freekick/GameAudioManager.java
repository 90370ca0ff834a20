/*
 * Loads and plays sound effects and music tracks through the AndroidAudio wrapper, addressing them
 * by integer ids into two path tables. PreLoad loads every path once into path-keyed caches and
 * copies the results into id-indexed arrays. It then plays sound id 2 and starts the AudioBridge
 * polling thread that calls back into this class. PlaySound sends ids past the sound table to the
 * music table, and both play paths load a missing entry on demand.
 */
package com.calnomex.freekick;

import com.calnomex.audio.AndroidAudio;
import com.calnomex.audio.AndroidFiles;
import com.calnomex.audio.AndroidMusic;
import com.calnomex.audio.AndroidSound;
import com.calnomex.audio.AudioBridge;

import java.util.HashMap;

public class GameAudioManager {
	/**
	 * Keyed by asset path, so a path listed twice would be loaded only once during PreLoad.
	 */
	private static HashMap<String, AndroidSound> gHashMapSound = new HashMap<String, AndroidSound>();
	private static HashMap<String, AndroidMusic> gHashMapMusic = new HashMap<String, AndroidMusic>();
	// 声音标签定义
	enum ESoundConst{
		eSOUND_UI_ERROR, 			// 通用错误音效
		eSOUND_UI_CLICK, 			// 通用点击音效
		eSOUND_UI_CLICK_LITE, 		// 通用轻点音效
		eSOUND_UI_PICK_ITEM, 		// 拾取道具
		eSOUND_UI_DROP_ITEM, 		// 丢弃道具
		eSOUND_UI_SPEND_MONEY,		// 花费金钱
		eSOUND_KICK_BALL,			// 踢球命中
		eSOUND_HIT_GATE,			// 击中门柱
		eSOUND_HIT_HUMAN,			// 击中人
		eSOUND_HIT_GROUND,			// 击中地面
		eSOUND_HIT_NET,				// 击中球网
		eSOUND_WHISTLE_START,		// 点球哨声
		eSOUND_CHEERS_VICTORY,		// 欢呼胜利声
		eSOUND_CHEERS_LOSE,			// 可惜失败声
		eSOUND_MUSIC_BG,			// 背景音乐1
		eSOUND_COUNT,				// 音效总数
		eSOUND_PAUSE_ALL,			// 暂停所有声音
		eSOUND_RESUME_ALL,			// 恢复所有声音
		eSOUND_STOP_ALL,			// 停止所有声音
	};
	
	/**
	 * Array position is the sound id, so reordering entries changes which file every id plays.
	 */
	public static final String[] gpsSoundPath = {
		"sound/ui_error.ogg", 
		"sound/ui_click.ogg",
		"sound/ui_click_lite.ogg",
		"sound/ui_pick_item.ogg",
		"sound/ui_drop_item.ogg",
		"sound/009_spend_money.ogg",
		"sound/kick_ball.ogg",
		"sound/hit_gate.ogg",
		"sound/hit_wall.ogg",
		"sound/hit_ground.ogg",
		"sound/hit_net.ogg",
		"sound/whistle_start.ogg",
	};
	
	public static final String[] gpsMusicPath = {
		"sound/cheers_1.ogg",
		"sound/game_lose.ogg",
	};
	/**
	 * These sizes fix the id split: 0..11 are sounds and 12..13 are music.
	 */
	public static final int knMaxSoundEffects = gpsSoundPath.length;
	public static final int knMaxMusicEffects = gpsMusicPath.length;
	public static final AndroidSound[] gpSoundStatus = new AndroidSound[knMaxSoundEffects];
	public static final AndroidMusic[] gpMusicStatus = new AndroidMusic[knMaxMusicEffects];
	
	@SuppressWarnings("deprecation")
	public static void PreLoad(){
		gHashMapSound.clear();
		gHashMapMusic.clear();
		// The first pass loads each distinct path, and the second copies the results into
		// gpSoundStatus by id.
		for (int i = 0; i < knMaxSoundEffects; ++i) {
			String strSoundPath = gpsSoundPath[i];
			if (!gHashMapSound.containsKey(strSoundPath)) {
				AndroidSound newSound = AndroidAudio.GetInstance().newSound(
						AndroidFiles.GetInstance().getFileHandle(strSoundPath,
								AndroidFiles.FileType.Internal));
				gHashMapSound.put(strSoundPath, newSound);
			}
		}
		for (int i = 0; i < knMaxSoundEffects; ++i) {
			AndroidSound loadedSound = gHashMapSound.get(gpsSoundPath[i]);
			Set(i, loadedSound);
		}
		
		// Plays sound id 2 once at volume 1, which is scaled to 0.01f.
		PlaySound(2, 1, 0);
		
		for (int i = 0; i < knMaxMusicEffects; ++i) {
			String strMusicPath = gpsMusicPath[i];
			if (!gHashMapMusic.containsKey(strMusicPath)) {
				AndroidMusic newMusic = AndroidAudio.GetInstance().newMusic(
						AndroidFiles.GetInstance().getFileHandle(strMusicPath,
								AndroidFiles.FileType.Internal));
				gHashMapMusic.put(strMusicPath, newMusic);
			}
		}
		for (int i = 0; i < knMaxMusicEffects; ++i) {
			AndroidMusic loadedMusic = gHashMapMusic.get(gpsMusicPath[i]);
			Set(i, loadedMusic);
		}

		// Start the thread that processes queued sound commands
		Thread pThread = new Thread(new AudioBridge());
		pThread.start();
	}
	
	/**
	 * A null load leaves the slot unchanged, so a failed load never clears a sound already stored.
	 */
	public static void Set(int id, AndroidSound sound){
		if (sound != null){
			gpSoundStatus[id] = sound;
		}
	}
	
	public static void Set(int id, AndroidMusic music){
		if (music != null){
			gpMusicStatus[id] = music;
		}
	}
	
	/**
	 * Out-of-range ids return null instead of throwing, which makes IsValidSound false for them.
	 */
	public static AndroidSound GetAndroidSound(int id){
		if (id >= knMaxSoundEffects || id < 0){
			return null;
		}
		else{
			return gpSoundStatus[id];
		}
	} 
	
	public static AndroidMusic GetAndroidMusic(int id){
		if (id >= knMaxMusicEffects || id < 0){
			return null;
		}
		else{
			return gpMusicStatus[id];
		}
	}
	
	public static boolean IsValidSound(int id){
		return GetAndroidSound(id) != null;
	}
	
	public static boolean IsValidMusic(int id){
		return GetAndroidMusic(id) != null;
	}
	
	/**
	 * With 12 sounds and 2 tracks, id 12 gives 0 and id 13 gives 1. Ids below 12 and ids 14 and
	 * above give -1.
	 */
	private static int getMusicID(int soundId){
		int music_id = -1;
		if (soundId >= knMaxSoundEffects){
			music_id = soundId - knMaxSoundEffects;
			if (music_id >= knMaxMusicEffects){
				music_id = -1;
			}
		}
		return music_id;
	}
	
	/**
	 * Precondition: id must be 0 or 1, since gpsMusicPath[id] is read before any range check.
	 */
	public static void PlayMusic(int id, int volume, int loopcount){
		if (!GameAudioManager.IsValidMusic(id)) {
			AndroidMusic newMusic = AndroidAudio.GetInstance().newMusic(
					AndroidFiles.GetInstance().getFileHandle(gpsMusicPath[id], AndroidFiles.FileType.Internal));
			Set(id, newMusic);
		}
		
		AndroidMusic music = GetAndroidMusic(id);
		if (music != null){
			// A loopcount above 1 loops, and volume is a percentage, so 80 becomes 0.8f.
			music.setLooping(loopcount > 1);
			music.setVolume(volume * 0.01f);
			music.play();
		}
	}

	public static void PlaySound(int id, int volume, int loopcount) {
		int nMusicID = getMusicID(id);
		if (nMusicID >= 0){
			PlayMusic(nMusicID, volume, loopcount);
		}
		else{
			// Only in-range ids that are not yet stored are loaded here. Other ids look up null
			// and play nothing.
			if (!GameAudioManager.IsValidSound(id) && id >= 0 && id < knMaxSoundEffects) {
				AndroidSound newSound = AndroidAudio.GetInstance().newSound(
						AndroidFiles.GetInstance().getFileHandle(gpsSoundPath[id],
								AndroidFiles.FileType.Internal));
				Set(id, newSound);
			}
			
			AndroidSound sound = GetAndroidSound(id);
			if (sound != null){
				// A loopcount of 2 passes loop argument -1. Values of 1, 0 and any other value
				// play once.
				if (loopcount == 2) {
					sound.play(volume * 0.01f, -1);
				} else if (loopcount == 1) {
					sound.play(volume * 0.01f);
				} else {
					sound.play(volume * 0.01f);
				}
			}
		}
	}

	/**
	 * Only music ids are handled, and an id with no loaded track is ignored.
	 */
	public static void ChangeVolumn(int itemid, int volumn){
		if (GameAudioManager.IsValidMusic(itemid)) {
			
			AndroidMusic music = GetAndroidMusic(itemid);
			music.setVolume(volumn*0.01f);
		}
	}
	
	/**
	 * The same id is checked against both tables, so 0 or 1 can stop both a sound and a music
	 * track.
	 */
	public static void StopSound(int id){
		if (GameAudioManager.IsValidSound(id)) {
			AndroidSound sound = GetAndroidSound(id);
			if (sound != null && sound.isPlaying()) {
				sound.stop();
			}
		}
		if (GameAudioManager.IsValidMusic(id)) {
			AndroidMusic music = GetAndroidMusic(id);
			if (music != null && music.isPlaying()) {
				music.stop();
			}
		}
	}
}
