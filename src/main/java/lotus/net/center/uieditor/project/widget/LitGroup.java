/*
 * Scene-graph group that flips a private checked flag on each click. While it is pressed, it draws
 * its children through the shared light shader, whose range shrinks over time.
 */
package lotus.net.center.uieditor.project.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;

import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.shader.Shaders;

public class LitGroup extends GameStage {
	private ShaderProgram lightShader;
	/**
	 * While pressed, act lowers lightRange by 2 per second down to minLightRange: 0.8 after 0.1 s
	 * and 0.6 from 0.2 s on. It resets to 1 on release.
	 */
	private float lightRange = 1f;
	private float minLightRange = .6f;
	private ClickListener clickListener;

	public LitGroup(LotusGame game) {
		super(game);
		// The listener must exist before act or draw run, because both call isPressed, which
		// dereferences clickListener.
		initListeners();
		lightShader = Shaders.lightShader;
	}

	private void initListeners() {
		// we need know active state to show overlay texture
		setTouchable(Touchable.enabled);

		addListener(clickListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Passes true for firedByUser, so a listener can cancel the toggle by cancelling
				// the change event.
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
	 * Same rule as LitSprite: a user change fires a pooled event and is undone when fire(event)
	 * returns true.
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
		// Uniforms are set after setShader, which binds the light program; the previous shader is
		// put back once the children have been drawn.
		if (isPressed()) {
			ShaderProgram prev = batch
					.getShader();
			batch.setShader(lightShader);
			lightShader.setUniformf("u_lightColor", 0, 0, 0, 1f);
			lightShader.setUniformf("u_lightRange", lightRange);
			super.draw(batch, parentAlpha);
			batch.setShader(prev);

			return;
		}
		super.draw(batch, parentAlpha);
	}
}
