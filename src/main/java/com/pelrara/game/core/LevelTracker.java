/*
 * Callbacks that receive the level's position when a level starts and when it ends; GameApp takes
 * an implementation in its constructor.
 */
package com.pelrara.game.core;

import com.pelrara.game.app.screens.stage.LevelPosition;

/**
 * Hears when a level starts and ends, e.g. for analytics.
 */
public interface LevelTracker {
	void onLevelStart(LevelPosition position);

	void onLevelEnd(LevelPosition position);
}
