package lotus.net.center.screen;

import com.badlogic.gdx.f.a.e;

public class GameStage extends e {

	public LotusGame game;

	/**
	 * Keeps the owning game for subclasses to reach shared state.
	 */
	public GameStage(LotusGame game) {
		this.game = game;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

}
