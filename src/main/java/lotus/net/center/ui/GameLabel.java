/*
 * A scene2d Label with no behaviour of its own; StageController creates these.
 */
package lotus.net.center.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A text label of the game's screens.
 */
public class GameLabel extends Label {

	public GameLabel(CharSequence text, Label.LabelStyle style) {
		super(text, style);
	}
}
