/*
 * A scene2d group that keeps the game reference; act simply defers to Group.
 */
package lotus.net.center.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GameStage extends Group {

	public LotusGame game;

	public GameStage(LotusGame game) {
		this.game = game;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

}
