package com.pelrara.game.tower;

import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.o;

public class ClippedImage extends com.badlogic.gdx.f.a.b_2 {

	private o region;
	private float width;
	private o clipped;

	public ClippedImage() {
	}

	public ClippedImage(o region) {
		this.region = region;
		d(region.o());
		width = region.n();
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
		clipped = new o(region, (int) (width - value), 0,
				(int) (value), (int) n());
	}
}
