/*
 * Plays the scene's die frames once at 0.1 seconds per frame at the actor's position, then returns
 * itself to the explosion pool; reset sets the clock back to 0 so a reused explosion starts from
 * its first frame.
 */
package com.pelrara.game.enemy;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.pelrara.game.app.screens.stage.StageScreen;

import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.GameScreenActor;

public class Explosion extends GameScreenActor implements Pool.Poolable {

    private float time;
    private Animation<TextureRegion> animation;
    private TextureRegion frame;

    public Explosion(LotusGame game) {
        super(game);
        // The animation is built once per instance from the scene's die frames, so the scene must
        // hold them before the first explosion is created.
        animation = new Animation<TextureRegion>(0.1f, StageScreen.getInstance().gameScene.dieFrames, Animation.PlayMode.NORMAL);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        frame = animation.getKeyFrame(time);

        if (animation.isAnimationFinished(time)) {
            StageScreen.getInstance().gameScene.explosionPool.free(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (frame != null) {
            batch.draw(frame, getX(), getY());
        }
    }

    @Override
    public void reset() {
        time = 0;
    }

}
