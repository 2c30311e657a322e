/*
 * Draws a region scaled about its centre and animates the scale between 0 and 1 as it is pressed
 * or released.
 */
package com.pelrara.game.tower;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class PulseButton extends Actor {

	private TextureRegion region;
	private boolean pressed;

	public PulseButton(TextureRegion region) {
		this.region = region;
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(Align.center);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	/**
	 * Only a change of state starts an action, so repeated calls during a drag do not restart it.
	 * The duration is a quarter second times the distance left to scale, so releasing from scale
	 * 0.6 takes 0.15 seconds.
	 */
	public void setPressed(boolean pressed) {
		if (this.pressed) {
			if (!pressed) {
				this.pressed = false;
				clearActions();
				addAction(Actions.scaleTo(0.0f, 0.0f, getScaleX() / 4.0f));
			}
		} else {
			if (pressed) {
				this.pressed = true;
				clearActions();
				addAction(Actions.scaleTo(1.0f, 1.0f, (1.0f - getScaleX()) / 4.0f));
			}
		}
	}
}
