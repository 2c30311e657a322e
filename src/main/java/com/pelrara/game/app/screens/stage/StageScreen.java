/*
 * Singleton screen that hosts one GameScene for the level at the current position. init builds and
 * starts the scene. show reports the level start to the level tracker and records that position as
 * shownPosition. hide reports the end for the recorded position and clears the enemy frame cache,
 * so a setPosition call between show and hide does not change which level is ended.
 */
package com.pelrara.game.app.screens.stage;

import com.pelrara.game.core.GameApp;
import com.pelrara.game.app.screens.stage.scene.GameScene;
import com.pelrara.game.enemy.Enemy;

import lotus.net.center.screen.BaseScreen;

public class StageScreen extends BaseScreen {
	public GameScene gameScene;
	private static StageScreen instance;
	
	private LevelPosition position;
	private LevelPosition shownPosition;
	
	/**
	 * Spent one per GameScene.startLevel; updateMarks refills it to appState.maxLives once it
	 * reaches zero.
	 */
	public int lives;
	
	public static StageScreen getInstance(){
		if(instance == null)
			instance = new StageScreen();
		return instance;
	}

	private void startGame(){
		GameApp.getInstance().listener.onPlaying();
		gameScene = new GameScene(GameApp.getInstance());		
		gameScene.startLevel();
		getStage().addActor(gameScene);
	}

	@Override
	public void init() {
		super.init();
		startGame();
	}
	
	public void setPosition(LevelPosition position){
		this.position = position;
	}
	
	@Override
	public void show() {
		super.show();
		GameApp.getInstance().levelTracker.onLevelStart(position);
		shownPosition = position;
	}

	@Override
	public void hide() {
		GameApp.getInstance().levelTracker.onLevelEnd(shownPosition);
		Enemy.FRAME_CACHE.clear();
	}
	
	@Override
	public void onBack() {
		gameScene.onBack();
	}
	
	public LevelPosition getPosition(){
		return position;
	}

}
