/*
 * Singleton screen that, each time it is shown, hides the HUD, puts a new MenuScreen on its stage
 * and fades it in when the app state is initialized; pause and resume forward to the app's audio,
 * and dispose releases the platform listener.
 */
package com.pelrara.game.menu;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelrara.game.core.GameApp;
import com.pelrara.game.menu.ui.MenuScreen;

import lotus.net.center.screen.BaseScreen;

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
        getStage().addActor(menu);
    }

    /** The menu built by initMenu comes in with a short fade-in. */
    private void startIntro() {
        // Alpha is zeroed first because fadeIn animates from the current alpha up to 1.
        menu.getColor().a = 0;
        menu.addAction(Actions.fadeIn(0.5f));
    }

    @Override
	public void show() {
        super.show();
        initMenu();

        if (game.appState.initialized) {
            startIntro();
        }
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
	public void dispose() {
        game.listener.release();
    }
}
