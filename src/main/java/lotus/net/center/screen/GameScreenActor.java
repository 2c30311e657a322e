package lotus.net.center.screen;

import com.badlogic.gdx.f.a.b_2;

public class GameScreenActor extends b_2 {

	public LotusGame game;

	/**
	 * Keeps the owning game so subclasses can reach its shared managers and state.
	 */
	public GameScreenActor(LotusGame game) {
		this.game = game;
	}

}
