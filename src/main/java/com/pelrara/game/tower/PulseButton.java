package com.pelrara.game.tower;

import com.badlogic.gdx.f.a.a.a;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PulseButton extends com.badlogic.gdx.f.a.b_2 {

	private TextureRegion region;
	private boolean pressed;

	public PulseButton(TextureRegion region) {
		this.region = region;
		c(region.getRegionWidth(), region.getRegionHeight());
		c(1);
	}

	@Override
	public void a(Batch batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		batch.draw(region, k(), l(), r(), s(), m(), n(), t(), u(), v());
	}

	public void setPressed(boolean pressed) {
		if (this.pressed) {
			if (!pressed) {
				this.pressed = false;
				c();
				a(a.b(0.0f, 0.0f, t() / 4.0f));
			}
		} else {
			if (pressed) {
				this.pressed = true;
				c();
				a(a.b(1.0f, 1.0f, (1.0f - t()) / 4.0f));
			}
		}
	}
}
