/*
 * Creates GameLabels that share one BitmapFont, made lazily, either in a given colour or in white
 * scaled to a pixel size.
 */
package lotus.net.center.controller;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import lotus.net.center.screen.LotusGame;
import lotus.net.center.ui.GameLabel;

/**
 * Makes labels drawn with libGDX's default font, which is 15 px high.
 */
public class StageController {

	private LotusGame game;

	private BitmapFont font;

	public StageController(LotusGame game) {
		this.game = game;
	}

	/** A white label scaled to fontSize pixels. */
	public GameLabel createLabel(String text, int fontSize) {
		GameLabel label = createLabel(Color.WHITE, text);
		// Scales against the 15 px default font: fontSize 30 gives scale 2, and 20 gives about
		// 1.333 because the division is done in float.
		label.setFontScale(fontSize / 15f);
		return label;
	}

	public GameLabel createLabel(Color color, String text) {
		// Made on first use, since the font needs the graphics context.
		if (font == null)
			font = new BitmapFont();
		return new GameLabel(text, new Label.LabelStyle(font, color));
	}
}
