/*
 * Static helpers for screens: an accent color, linear texture filtering, whole-texture regions and
 * decoding of stored text strings.
 */
package lotus.net.center.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Base64Coder;

/**
 * Graphical static utility method library
 */
public class GdxUtils {
	public static final Color ACCENT_COLOR = new Color(0.99215686f, 0.89019608f, 0.35294118f, 1);

	public static Texture setLinearFilter(Texture texture) {
		// Returns the same texture, so the call can be chained after construction.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	/**
	 * The whole texture as a region.
	 */
	public static TextureRegion toRegion(Texture texture) {
		return new TextureRegion(texture);
	}

	// Base64 解码后逐字符与 0x15 异或
	public static String decodeText(String v) {
		// The second argument false selects the standard Base64 alphabet, not the URL-safe one.
		char[] text = Base64Coder.decodeString(v, false).toCharArray();
		for (int m = 0; m < text.length; m++) {
			// XOR is its own inverse, so the same key both encodes and decodes.
			text[m] ^= 21;
		}
		return new String(text);
	}

}
