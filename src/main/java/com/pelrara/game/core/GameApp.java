/*
 * Runs the game on top of LotusGame. create reads the audio and intro flags from the preferences,
 * loads the menu assets and waits for them, then shows the menu screen. After that, every render
 * checks isReady for a requested screen. When one is pending, it loads that screen's assets and
 * waits for them, unloads the leaving screen's assets, then resets the scene so the new screen
 * appears under the fade. loadedPosition is shared between loadAssets and render, so a level's
 * game assets are unloaded with the same position they were loaded with.
 */
package com.pelrara.game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.pelrara.game.app.screens.stage.LevelPosition;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.assets.AssetLoader;
import com.pelrara.game.levels.GameSettings;
import com.pelrara.game.menu.GameScreen;
import com.pelrara.game.screens.MainScreen;

import lotus.net.center.screen.AppState;
import lotus.net.center.screen.GameListener;
import lotus.net.center.screen.LotusGame;

/**
 * The game. It starts on the main menu and, when a screen asks for another with setStage, loads
 * the new screen's assets, unloads the old one's and switches with a fade.
 */
public class GameApp extends LotusGame {

	/**
	 * Set in the constructor, so getInstance returns null until a GameApp exists; building a new
	 * GameApp replaces it, as every test does.
	 */
	private static GameApp instance;

	public LevelTracker levelTracker;

	public AssetLoader assetLoader;

	/** The level whose game assets are loaded, so that they can be unloaded by the same paths. */
	private LevelPosition loadedPosition;

	/**
	 * Must run before create, which reads the listener and appState set here: "pelrara"
	 * preferences, a 1920 by 1200 virtual screen and 5 lives.
	 */
	public GameApp(GameListener platform, LevelTracker levelTracker) {
		instance = this;
		this.levelTracker = levelTracker;
		appState = new AppState("pelrara", 1920, 1200, 5);
		setListener(platform);
	}

	public static GameApp getInstance() {
		return instance;
	}

	@Override
	public void create() {
		super.create();
		// BaseScreen.show adds each screen's stage to this multiplexer, so it has to exist before
		// the first screen is shown.
		inputMultiplexer = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Missing keys default to true, so a fresh profile starts with music, sound and the intro
		// all on.
		appState.musicEnabled = config.getBoolean("music", true);
		appState.soundEnabled = config.getBoolean("sound", true);
		GameSettings.introEnabled = config.getBoolean("ajjfppwohfjua", true);
		// A fresh profile opens the first level and saves audio as on, which the sound buttons read.
		if (!config.getBoolean("Openmark_0id_0")) {
			config.putBoolean("Openmark_0id_0", true);
			config.putBoolean("music", true);
			config.putBoolean("sound", true);
			config.flush();
		}
		assetLoader = new AssetLoader(this);
		assetLoader.loadMenuAssets();
		// Blocks until the menu assets are loaded, so the first screen never builds with assets
		// still missing.
		assetManager.finishLoading();
		appState.initialized = true;
		// Each level start costs one of these; GameScene refills them once they are spent.
		StageScreen.getInstance().lives = appState.maxLives;
		stage = GameScreen.getInstance();
		resetScene();
	}

	@Override
	public void render() {
		super.render();
		if (isReady()) {
			// The leaving screen and its position are read before loadAssets, which overwrites
			// loadedPosition for a StageScreen; otherwise going from one level to another would
			// unload the new level's assets.
			Screen leaving = getScreen();
			LevelPosition leftPosition = loadedPosition;
			loadAssets(stage);
			// New assets are complete before old ones are unloaded, so AssetManager's reference
			// counts keep assets both screens use from being disposed and loaded again.
			assetManager.finishLoading();
			unloadAssets(leaving, leftPosition);
			reloadAssets(captureScreen());
			resetScene();
		}
		// Runs after super.render has drawn the screen, so the kept frame of the fade lies on top.
		scene.draw(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Picks the asset set by the screen's class; any other screen loads nothing, and a
	 * StageScreen's position is remembered for the later unload.
	 */
	private void loadAssets(Screen screen) {
		if (screen instanceof GameScreen) {
			assetLoader.loadMenuAssets();
		} else if (screen instanceof MainScreen) {
			assetLoader.loadChooseAssets();
		} else if (screen instanceof StageScreen) {
			loadedPosition = ((StageScreen) screen).getPosition();
			assetLoader.loadGameAssets(loadedPosition);
		}
	}

	/**
	 * The position comes in as an argument because loadedPosition already names the new level by
	 * the time this runs.
	 */
	private void unloadAssets(Screen screen, LevelPosition position) {
		if (screen instanceof GameScreen) {
			assetLoader.unloadMenuAssets();
		} else if (screen instanceof MainScreen) {
			assetLoader.unloadChooseAssets();
		} else if (screen instanceof StageScreen) {
			assetLoader.unloadGameAssets(position);
		}
	}
}
