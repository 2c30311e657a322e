package lotus.net.center.screen.input;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener of the game's buttons; they act in touchUp when the touch stayed in the tap square.
 */
public class ButtonListener extends ClickListener {
}
