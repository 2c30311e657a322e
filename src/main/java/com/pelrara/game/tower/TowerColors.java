/*
 * Holds one tint per ColorType, built from 0–255 RGB components divided by 255 with full alpha;
 * Tower.draw uses it to tint the idle frame.
 */
package com.pelrara.game.tower;

import com.badlogic.gdx.graphics.Color;

/**
 * Tint colors, indexed by ColorType ordinal.
 */

public class TowerColors {
	
	public static final Color[] COLORS = new Color[5];
	static {
		COLORS[ColorType.A_WHITE.ordinal()] = new Color(158.0f / 255, 158.0f / 255, 158.0f / 255, 1);
		COLORS[ColorType.A_YELLOW.ordinal()] = new Color(255.0f / 255, 195.0f / 255, 0.0f / 255, 1);
		COLORS[ColorType.A_RED.ordinal()] = new Color(253.0f / 255, 90.0f / 255, 0.0f / 255, 1);
		COLORS[ColorType.A_BLUE.ordinal()] = new Color(53.0f / 255, 119.0f / 255, 254.0f / 255, 1);
		COLORS[ColorType.A_PURPLE.ordinal()] = new Color(187.0f / 255, 71.0f / 255, 255.0f / 255, 1);

	}
}
