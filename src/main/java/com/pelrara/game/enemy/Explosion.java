package com.pelrara.game.enemy;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.Pool;
import com.pelrara.game.app.screens.stage.StageScreen;

import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.GameScreenActor;

public class Explosion extends GameScreenActor implements Pool.Poolable {

    private float time;
    private a<o> animation;
    private o frame;

    public Explosion(LotusGame game) {
        super(game);
        animation = new a<o>(0.1f, StageScreen.getInstance().game.dieFrames, a.a_2.NORMAL);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        time += delta;
        frame = animation.a(time);

        if (animation.c(time)) {
            StageScreen.getInstance().game.particlePool.free(this);
        }
    }

    @Override
    public void a(b batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        if (frame != null) {
            batch.a(frame, k(), l());
        }
    }

    @Override
    public void reset() {
        time = 0;
    }

}
