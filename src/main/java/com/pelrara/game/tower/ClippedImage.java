package com.pelrara.game.tower;

import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ClippedImage extends com.badlogic.gdx.f.a.b_2 {

	private TextureRegion region;
	private float width;
	private TextureRegion clipped;

	public ClippedImage() {
	}

	public ClippedImage(TextureRegion region) {
		this.region = region;
		d(region.getRegionHeight());
		width = region.getRegionWidth();
		c(0.0f);
		a(i.disabled);
	}

	@Override
	public void a(Batch batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		batch.draw(clipped, k(), l(), r(), s(), m(), n(), t(), u(),
				v());
	}

	@Override
	public void c(float value) {
		super.c(value);
		clipped = new TextureRegion(region, (int) (width - value), 0,
				(int) (value), (int) n());
	}
}
