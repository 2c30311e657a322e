package lotus.net.center.screen.input;

/**
 * Click listener of the game's buttons; they act in touchUp when the touch stayed in the tap square.
 */
public class ButtonListener extends com.badlogic.gdx.f.a.c.d {
}
