/*
 * Actor that draws one texture region centered in its bounds, and a checked region instead when
 * its checked flag is set and one exists. Clicks toggle the flag through setCheckedWithEvent,
 * where a listener that cancels the change event reverts it. act drives lightRange while the
 * sprite is pressed, and draw then renders through the light shader with that range. When not
 * pressed, an untouchable sprite is drawn with the inactive shader. The batch's earlier shader and
 * a white color are restored after each draw.
 */
package lotus.net.center.uieditor.project.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

import lotus.net.center.screen.shader.Shaders;

public class LitSprite extends Actor {

	private TextureRegion region;
	/**
	 * Drawn unscaled at the actor's corner, below the main image.
	 */
	private TextureRegion overlayRegion;
	private TextureRegion checkedRegion;
	private ShaderProgram lightShader;
	/**
	 * Same press dimming as LitGroup: it falls by 2 per second to minLightRange while pressed and
	 * resets to 1 on release.
	 */
	private float lightRange = 1f;
	private float minLightRange = .6f;
	private ClickListener clickListener;
	/**
	 * Offsets that center the region inside the actor; they are computed once in the constructor,
	 * so a later resize does not recenter it.
	 */
	private float offsetX;
	private float offsetY;

	public LitSprite(TextureRegion region) {
		// The size equals the region's own size, so both offsets are 0; a null region throws here.
		this(region, null, region.getRegionWidth(), region.getRegionHeight());
	}

	public LitSprite(TextureRegion region, TextureRegion overlayRegion, float width,
			float height) {
		this(region, overlayRegion, null, width, height);
	}

	public LitSprite(TextureRegion region, TextureRegion overlayRegion,
			TextureRegion checkedRegion, float width, float height) {
		this.region = region;
		this.overlayRegion = overlayRegion;
		this.checkedRegion = checkedRegion;
		this.setSize(width, height);
		// Half of this actor's getWidth() minus half the region's getRegionWidth() centers the region: 100 and 60 give
		// an offset of 20.
		this.offsetX = this.getWidth() / 2f - region.getRegionWidth() / 2;
		// getRegionHeight() / 2 is integer division: a 61-high region counts as 30, so a 100-high
		// actor gives an offset of 20, not 19.5.
		this.offsetY = this.getHeight() / 2f - region.getRegionHeight() / 2;
		// draw passes this origin as the pivot for scale and rotation.
		setOrigin(Align.center);
		setChecked(false);
		initListeners();
		lightShader = Shaders.lightShader;
	}

	private void initListeners() {
		// we need know active state to show overlay texture
		setTouchable(Touchable.enabled);

		addListener(clickListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Passes true for firedByUser, so the toggle fires a change event that listeners
				// can cancel.
				setCheckedWithEvent(!checked, true);
			}
		});
	}

	/** @return true if the button is currently pressed */
	public boolean isPressed() {
		return clickListener.isPressed();
	}

	private boolean checked;

	/**
	 * Only a real change does anything. For a user click a pooled event is fired; if fire(event)
	 * returns true the change is undone. The event always goes back to the pool.
	 */
	void setCheckedWithEvent(boolean isChecked, boolean firedByUser) {
		if (this.checked != isChecked) {
			this.checked = isChecked;

			if (firedByUser) {
				ChangeListener.ChangeEvent
						event = Pools
								.obtain(ChangeListener.ChangeEvent.class);
				if (fire(event))
					this.checked = !isChecked;
				Pools.free(event);
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPressed()) {
			lightRange -= 2 * delta;
			lightRange = Math.max(minLightRange, lightRange);
		} else {
			lightRange = 1;
		}
	}

	@Override
	public void draw(Batch batch,
			float parentAlpha) {

		// Saved so the inactive shader chosen below never carries over to later actors.
		ShaderProgram outer = batch.getShader();
		// Only a sprite that does not take touches gets the inactive shader.
		if (!isTouchable())
			batch.setShader(Shaders.inactiveShader);
		if (isPressed()) {
			// prev can be the inactive shader set just above; the outer shader is restored at the
			// end in any case.
			ShaderProgram prev = batch
					.getShader();
			batch.setShader(lightShader);
			// Uniforms are set after setShader binds the light program.
			lightShader.setUniformf("u_lightColor", 0, 0, 0, 1f);
			lightShader.setUniformf("u_lightRange", lightRange);
			// Tints every region with the actor's color; the batch is reset to white afterwards,
			// so later draws are not tinted.
			batch.setColor(getColor());

			// The overlay goes first so the main region is painted over it.
			if (isPressed() && overlayRegion != null)
				batch.draw(overlayRegion, getX(), getY());
			// When checked and no checked region exists, the normal region is drawn instead.
			if (checked) {
				if (this.checkedRegion != null) {
					batch.draw(this.checkedRegion, getX() + offsetX,
							getY() + offsetY, getOriginX(), getOriginY(),
							this.checkedRegion.getRegionWidth(),
							this.checkedRegion.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

				} else {
					batch.draw(this.region, getX() + offsetX, getY()
							+ offsetY, getOriginX(), getOriginY(),
							this.region.getRegionWidth(), this.region.getRegionHeight(), getScaleX(),
							getScaleY(), getRotation());
				}
			} else {
				if (this.region != null) {
					batch.draw(this.region, getX() + offsetX, getY()
							+ offsetY, getOriginX(), getOriginY(),
							this.region.getRegionWidth(), this.region.getRegionHeight(), getScaleX(),
							getScaleY(), getRotation());

				}
			}

			batch.setColor(Color.WHITE);
			batch.setShader(prev);
		} else {
			// Same drawing as the pressed branch, but with whatever shader is current: the outer
			// one or the inactive one.
			batch.setColor(getColor());

			if (isPressed() && overlayRegion != null)
				batch.draw(overlayRegion, getX(), getY());
			if (checked) {
				if (this.checkedRegion != null) {
					batch.draw(this.checkedRegion, getX() + offsetX,
							getY() + offsetY, getOriginX(), getOriginY(),
							this.checkedRegion.getRegionWidth(),
							this.checkedRegion.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

				} else {
					batch.draw(this.region, getX() + offsetX, getY()
							+ offsetY, getOriginX(), getOriginY(),
							this.region.getRegionWidth(), this.region.getRegionHeight(), getScaleX(),
							getScaleY(), getRotation());
				}
			} else {
				if (this.region != null) {
					batch.draw(this.region, getX() + offsetX, getY()
							+ offsetY, getOriginX(), getOriginY(),
							this.region.getRegionWidth(), this.region.getRegionHeight(), getScaleX(),
							getScaleY(), getRotation());

				}
			}

			batch.setColor(Color.WHITE);
		}
		// Both branches end with the shader that was set before this sprite, which also drops the
		// inactive shader set above.
		batch.setShader(outer);
	}

	/**
	 * Sets the flag directly, with no change event and no chance to cancel it.
	 */
	public void setChecked(boolean isChecked) {
		checked = isChecked;
	}
}
