/*
 * Passes every GameListener call unchanged to the listener LotusGame held when this object was
 * built, and draws a screen-change fade on top. setRegion keeps a frame and reset restarts the
 * timer. Each draw call then advances the timer and paints the kept frame over the window with
 * falling alpha until FADE_TIME has passed.
 */
package lotus.net.center.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lotus.net.center.screen.GameListener;
import lotus.net.center.screen.LotusGame;

/**
 * The listener LotusGame installs. Every hook is handed on to the platform listener that was set
 * before create. Between screens it draws the last frame of the old screen over the new one and
 * fades it out.
 */
public class SceneRenderer implements GameListener {

	private static final float FADE_TIME = 0.3f;

	/**
	 * Read from game.listener in the constructor, so the platform listener must be set first, as
	 * GameApp's constructor does.
	 */
	private final GameListener platform;

	private SpriteBatch batch;

	private TextureRegion region;

	/**
	 * Starts at FADE_TIME, so nothing is drawn before the first reset.
	 */
	private float time = FADE_TIME;

	public SceneRenderer(LotusGame game) {
		this.platform = game.listener;
	}

	/** Keeps the captured last frame of the screen being left. */
	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	/** Starts fading the kept frame out. */
	public void reset() {
		time = 0;
	}

	/** Draws the kept frame over the whole window, more transparent each frame, for FADE_TIME. */
	public void draw(float delta) {
		// With no kept frame, or once the fade is over, draw returns at once and never creates the
		// batch.
		if (region == null || time >= FADE_TIME)
			return;
		// Time grows before alpha is computed, so the first frame already fades a little: at 60
		// fps its alpha is 1 - (1/60)/0.3, about 0.94.
		time += delta;
		if (batch == null)
			batch = new SpriteBatch();
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		// The projection is taken from the window size on every call, so the frame still covers
		// the whole window after a resize.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		batch.begin();
		// Math.max holds alpha at 0 when the last delta overshoots FADE_TIME.
		batch.setColor(1, 1, 1, Math.max(0, 1 - time / FADE_TIME));
		batch.draw(region, 0, 0, width, height);
		batch.end();
	}

	@Override
	public void setHudVisible(boolean visible) {
		platform.setHudVisible(visible);
	}

	@Override
	public void setVisible(boolean visible) {
		platform.setVisible(visible);
	}

	@Override
	public void release() {
		platform.release();
	}

	@Override
	public void onPlaying() {
		platform.onPlaying();
	}

	@Override
	public void setPlaying(boolean playing) {
		platform.setPlaying(playing);
	}

	@Override
	public void openRate() {
		platform.openRate();
	}

	@Override
	public void rateApp() {
		platform.rateApp();
	}

	@Override
	public void openRanking() {
		platform.openRanking();
	}

	@Override
	public void submitScore(String leaderboardId, int score) {
		platform.submitScore(leaderboardId, score);
	}

	@Override
	public void request(int item) {
		platform.request(item);
	}

	@Override
	public void onRoundLimitReached() {
		platform.onRoundLimitReached();
	}

	@Override
	public void onRoundLimitNear() {
		platform.onRoundLimitNear();
	}
}
