/*
 * Two floats that are set together; a new Position sits at 0, 0 until setPosition is called, and
 * Json can fill x and y directly.
 */
package lotus.net.center.uieditor.project.model;

/**
 * A point of a layout or a map.
 */
public class Position {
	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
