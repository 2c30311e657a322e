/*
 * Actor that renders a string as a row of equal-width cells cut from one texture strip. The caller
 * sets the region and the glyph characters, then calls rebuildGlyphs to slice the strip and size
 * the actor, then calls setShownChars. draw paints each shown character in its cell, shifted left
 * and down by the anchor fractions of the actor size.
 */
package lotus.net.center.uieditor.project.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws characters from one strip image. glyphChars lists the strip's characters in order, and
 * shownChars is the string displayed.
 */
public class ImageNumberLabel extends Actor {
	private float anchorX, anchorY;
	private String glyphChars;
	private TextureRegion fontRegion;
	/**
	 * Maps each character to its cell of fontRegion; rebuildGlyphs refills it and drawGlyphs reads
	 * it.
	 */
	private Map<Character, TextureRegion> glyphs = new HashMap<Character, TextureRegion>();
	private float charWidth;
	private float charHeight;
	/**
	 * Displayed until setShownChars replaces it; the actor width is this string's length times
	 * charWidth.
	 */
	private String shownChars = "321";

	private void updateSize() {
		setSize(charWidth * shownChars.length(), charHeight);
	}

	private void drawGlyphs(Batch batch) {
		char[] chars = shownChars.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// A character missing from glyphs draws nothing but still uses up its cell, so the
			// characters after it keep their places.
			if (glyphs.get(c) != null) {
				// Anchors shift the whole row: with anchorX 0.5 and a width of 60, every cell
				// moves 30 to the left.
				batch.draw(glyphs.get(c), getX() + i * charWidth - this.getAnchorX() * this.getWidth(),
						getY() - this.getAnchorY() * this.getHeight(), charWidth, charHeight);
			}
		}
	}

	/**
	 * Splits the font region into equal cells, one per character of glyphChars: a 300-wide strip with
	 * glyphChars "0123456789" gives 30-wide cells. A repeated character keeps its later cell.
	 */
	public void rebuildGlyphs() {
		glyphs.clear();
		// A null or empty glyphChars leaves glyphs empty and the size unchanged, so nothing is
		// drawn.
		if (this.getGlyphChars() == null || this.getGlyphChars().length() < 1)
			return;
		String s = this.getGlyphChars();
		int chCount = s.length();
		// fontRegion must be set first, or this line throws.
		charHeight = this.getFontRegion().getRegionHeight();
		// Integer division: a 305-wide strip with 10 characters gives 30-wide cells, and the last
		// 5 pixels are never used.
		charWidth = this.getFontRegion().getRegionWidth() / chCount;
		updateSize();

		// charHeight is the full region height, so split yields a single row; only row 0 is read.
		TextureRegion[][] f = this.getFontRegion().split((int) charWidth, (int) charHeight);
		TextureRegion[] regions = f[0];

		for (int i = 0; i < chCount; i++) {
			glyphs.put(s.charAt(i), regions[i]);
		}

		setTouchable(Touchable.disabled);
	}

	public String getGlyphChars() {
		return glyphChars;
	}

	public TextureRegion getFontRegion() {
		return fontRegion;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
		drawGlyphs(batch);
	}

	public void setFontRegion(TextureRegion fontRegion) {
		this.fontRegion = fontRegion;
	}

	public void setGlyphChars(String glyphChars) {
		this.glyphChars = glyphChars;
	}

	public void setShownChars(String shownChars) {
		this.shownChars = shownChars;
		// Uses the current charWidth, which stays 0 until rebuildGlyphs has run; a null string
		// throws.
		this.setSize(charWidth * shownChars.length(), charHeight);
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;
	}
}
