/*
 * A scene2d actor that keeps the game reference for use by subclasses.
 */
package lotus.net.center.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameScreenActor extends Actor {

	public LotusGame game;

	public GameScreenActor(LotusGame game) {
		this.game = game;
	}

}
