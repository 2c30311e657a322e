/*
 * Plays sound effects and a single looping background track from assets the game's asset manager
 * has already loaded, following the sound and music flags kept in the game's app state.
 */
package lotus.net.center.screen;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * 声音管理器
 */
public class AudioManager {

	public Music music;

	private LotusGame game;

	private float volume;

	public AudioManager(LotusGame game) {
		this.game = game;
		setVolume(1f);
	}

	public long playSound(String name) {
		return playSound(name, volume, false);
	}

	public long playSound(String name, float volume, boolean loop) {
		// Returns 0 instead of a sound id when sound is switched off.
		if (!game.appState.soundEnabled) {
			return 0;
		}
		// AssetManager.get throws if this sound was never loaded, so callers must preload it.
		Sound sound = getSound(name);
		if (loop) {
			return sound.loop(volume);
		} else {
			return sound.play(volume);
		}
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void playMusic(String name, float volume) {
		// If the same track is already current, it is not restarted; only its volume and enabled
		// state are applied again below.
		if (music == null) {
			music = game.assetManager.get(name, Music.class);
			music.play();
			music.setLooping(true);
		} else if (music != game.assetManager.get(name, Music.class)) {
			// Any exception from pausing the old track is ignored, so the switch to the new track
			// still goes ahead.
			try {
				music.pause();

			} catch (Exception e) {
			}
			music = game.assetManager.get(name, Music.class);
			music.play();
			music.setLooping(true);
		}
		music.setVolume(volume);
		// Applies the saved flag again, which pauses the just-started track when music is off.
		setMusicEnabled(game.appState.musicEnabled);
	}

	public void setMusicEnabled(boolean enabled) {
		game.appState.musicEnabled = enabled;

		if (music != null) {
			if (game.appState.musicEnabled) {
				if (!music.isPlaying())
					music.play();
			} else
				music.pause();
		}
	}

	/** 暂停当前音乐 */
	public void pause() {
		if (music != null)
			music.pause();
	}

	/** 音乐开启时继续播放当前音乐 */
	public void resume() {
		if (music != null && game.appState.musicEnabled)
			music.play();
	}

	public Sound getSound(String name) {
		return game.assetManager.get(name, Sound.class);
	}

	public void setSoundEnabled(boolean enabled) {
		game.appState.soundEnabled = enabled;
	}
}
