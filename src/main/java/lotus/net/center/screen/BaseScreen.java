/*
 * Gives each screen a scene2d Stage, built lazily on a StretchViewport of appState's size, so
 * layouts use fixed virtual coordinates stretched to fit the window. Subclasses override init to
 * add actors and onBack to handle the back key. render clears to black, then acts and draws the
 * stage.
 */
package lotus.net.center.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A screen with one stage the size of appState. show() empties the stage, registers it for input
 * and builds the screen in init(); the back key (Escape on the desktop) calls onBack().
 */
public class BaseScreen implements Screen {

	protected LotusGame game;

	private Stage stage;

	public BaseScreen() {
		// Reads the running application listener, so a screen can only be constructed after a
		// LotusGame application has started.
		game = (LotusGame) Gdx.app.getApplicationListener();
	}

	public Stage getStage() {
		if (stage == null) {
			stage = new Stage(new StretchViewport(game.appState.width, game.appState.height));
		}
		return stage;
	}

	@Override
	public void show() {
		getStage().clear();
		// clear() also drops the root's listeners, so the back key listener is added again here.
		getStage().addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Returning false leaves every other key unhandled, so it can still reach the
				// stage's actors.
				if (keycode != Input.Keys.BACK && keycode != Input.Keys.ESCAPE)
					return false;
				onBack();
				return true;
			}
		});
		game.inputMultiplexer.addProcessor(getStage());
		init();
	}

	/** Builds the screen's actors; called by show() on an empty stage. */
	public void init() {
	}

	public void onBack() {
	}

	@Override
	public void render(float delta) {
		ScreenUtils.clear(0, 0, 0, 1);
		getStage().act(delta);
		getStage().draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true centres the camera, so the virtual origin stays at the lower-left corner of
		// the window.
		getStage().getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
