/*
 * Hosts the level-selection UI as one shared instance. show calls setVisible(false) on
 * game.listener and adds a newly built LevelSelectScreen. pause and resume forward to the game's
 * audio, and back returns to GameScreen.
 */
package com.pelrara.game.screens;

import com.pelrara.game.core.GameApp;
import com.pelrara.game.menu.GameScreen;
import com.pelrara.game.screens.select.LevelSelectScreen;

import lotus.net.center.screen.BaseScreen;

public class MainScreen extends BaseScreen {
    private static MainScreen instance;

    public static MainScreen getInstance() {
        if (instance == null) {
            instance = new MainScreen();
        }
        return instance;
    }

    /**
     * Replaced on every show. LevelButton reaches the pager through this field, so it is null
     * until show has run.
     */
    public LevelSelectScreen selectScreen;

    @Override
    public void show() {
        super.show();
        game.listener.setVisible(false);


        selectScreen = new LevelSelectScreen(game);

        getStage().addActor(selectScreen);

    }

    @Override
    public void pause() {
        GameApp.getInstance().audio.pause();
    }

    @Override
    public void resume() {
        GameApp.getInstance().audio.resume();
    }

    @Override
    public void onBack() {
        game.setStage(GameScreen.getInstance());
    }

}
