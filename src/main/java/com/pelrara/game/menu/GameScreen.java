package com.pelrara.game.menu;

import com.pelrara.game.GameApp;
import com.pelrara.game.menu.ui.MenuScreen;

import lotus.net.center.screen.BaseScreen;

/**
 * Single instance, created on the first getInstance() call without locking, so it must only be
 * reached from one thread.
 */
public class GameScreen extends BaseScreen {
    private static GameScreen instance;
    private MenuScreen menu;

    public static GameScreen getInstance() {
        if (instance == null) instance = new GameScreen();
        return instance;
    }

    private void initMenu() {
        game.listener.setHudVisible(false);
        menu = new MenuScreen(game);
        getStage().b(menu);
    }

    @Override
	public void show() {
        super.show();
        // A new MenuScreen is built on every show(). The intro starts only once
        // appState.initialized is true.
        initMenu();

        if (game.appState.initialized) {
            startIntro();
        }
    }

    @Override
	public void pause() {
        GameApp.getApp().music.pause();
    }

    @Override
	public void resume() {
        GameApp.getApp().music.resume();
    }

    @Override
	public void dispose() {
        game.listener.release();
    }
}
