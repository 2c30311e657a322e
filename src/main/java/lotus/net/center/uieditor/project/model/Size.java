/*
 * Width and height read from a layout; there are only getters, so Json fills the fields.
 */
package lotus.net.center.uieditor.project.model;

public class Size {
	private float width;
	private float height;

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
