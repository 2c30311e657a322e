package com.pelrara.game.tower;

import com.badlogic.gdx.graphics.b;

/**
 * Tint colors, indexed by ColorType ordinal.
 */

public class TowerColors {
	
	public static final b[] COLORS = new b[5];
	static {
		COLORS[ColorType.A_WHITE.ordinal()] = new b(158.0f / 255, 158.0f / 255, 158.0f / 255, 1);
		COLORS[ColorType.A_YELLOW.ordinal()] = new b(255.0f / 255, 195.0f / 255, 0.0f / 255, 1);
		COLORS[ColorType.A_RED.ordinal()] = new b(253.0f / 255, 90.0f / 255, 0.0f / 255, 1);
		COLORS[ColorType.A_BLUE.ordinal()] = new b(53.0f / 255, 119.0f / 255, 254.0f / 255, 1);
		COLORS[ColorType.A_PURPLE.ordinal()] = new b(187.0f / 255, 71.0f / 255, 255.0f / 255, 1);

	}
}
