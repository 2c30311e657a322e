/*
 * Shared by reference. The constructor fixes the preferences name, virtual size and lives;
 * GameApp.create later sets the audio flags and initialized; studio is only set through setStudio.
 */
package lotus.net.center.screen;

import lotus.net.center.net.LotusStudio;

/**
 * Settings shared by every screen: the preferences name, the virtual screen size, the lives per
 * round and the audio flags read from the preferences.
 */
public class AppState {
	public String prefsName;
	public int width;
	public int height;
	public int maxLives;
	public boolean soundEnabled;
	public boolean musicEnabled;
	public boolean initialized;
	private LotusStudio studio;

	public AppState(String prefsName, int width, int height, int maxLives) {
		this.prefsName = prefsName;
		this.width = width;
		this.height = height;
		this.maxLives = maxLives;
	}

	public void setStudio(LotusStudio studio) {
		this.studio = studio;
	}
}
