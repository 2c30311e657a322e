/*
 * Draws the right-hand part of a texture region, as wide as the actor's current width, so growing
 * the width reveals the region from its right edge toward its left.
 */
package com.pelrara.game.tower;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ClippedImage extends Actor {

	private TextureRegion region;
	private float width;
	private TextureRegion clipped;

	public ClippedImage() {
	}

	public ClippedImage(TextureRegion region) {
		this.region = region;
		setHeight(region.getRegionHeight());
		width = region.getRegionWidth();
		setWidth(0.0f);
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(clipped, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
	}

	@Override
	public void setWidth(float value) {
		super.setWidth(value);
		// For a 200-pixel region and a width of 80, the sub-region starts at x 120 and is 80 wide.
		// The constructor sets the height and the full width before calling setWidth(0) because
		// this line reads both.
		clipped = new TextureRegion(region, (int) (width - value), 0,
				(int) (value), (int) getHeight());
	}
}
