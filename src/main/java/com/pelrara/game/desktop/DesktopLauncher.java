/*
 * Opens a 960 by 600 window titled "Towers", half the game's 1920 by 1200 virtual size, and runs
 * GameApp with one StubPlatform object as both its platform listener and its level tracker.
 */
package com.pelrara.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelrara.game.core.GameApp;
import com.pelrara.game.stubs.StubPlatform;

/**
 * Starts the game in a desktop window, with the stand-in platform of stubs/.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Towers");
		config.setWindowedMode(960, 600);
		StubPlatform platform = new StubPlatform();
		new Lwjgl3Application(new GameApp(platform, platform), config);
	}
}
