/*
 * Flies a pooled image toward its target Enemy at 800 units per second, re-aiming each frame at a
 * point 45 right of and 55 above the enemy's position so it follows a moving enemy. Once the last
 * step reaches that point it sets hit. The next act plays the sound, frees the bullet, places a
 * pooled Explosion at the enemy and frees the enemy.
 */
package com.pelrara.game.tower;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.enemy.Explosion;

import lotus.net.center.screen.LotusGame;

public class Bullet extends Image implements Pool.Poolable {

    private final float SPEED = 800;

    private float dirX;
    private float dirY;
    private float remaining;
    private Enemy target;

    private boolean hit;

    /**
     * Distance and unit direction are recomputed from the current positions, so remaining is the
     * distance to the target's point now, not at launch.
     */
    public void aimAtTarget() {
        float targetX = target.getX() + 45;
        float targetY = target.getY() + 55;
        remaining = distance(getX(), getY(), targetX, targetY);
        this.dirY = (targetY - getY()) / remaining;
        this.dirX = (targetX - getX()) / remaining;
    }

    public float distance(double x1, double y1, double x2, double y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    private LotusGame game;
    StageScreen screen;

    @Override
    public void reset() {

    }

    public Bullet(TextureRegion region, LotusGame game) {
        super(region);
        this.game = game;
        screen = StageScreen.getInstance();
    }

    @Override
    public void act(float delta) {
        if (hit) {
            game.audio.playSound("data/game/die.mp3");
            screen.gameScene.bulletPool.free(this);

            Explosion explosion = screen.gameScene.explosionPool.obtain();
            explosion.setPosition(target.getX(), target.getY());
            screen.gameScene.addActor(explosion);
            screen.gameScene.enemyPool.free(target);
            return;
        }
        aimAtTarget();
        float deltaTime = SPEED * delta;

        if (remaining < deltaTime) {
            deltaTime = remaining;
            hit = true;
        }

        remaining -= deltaTime;

        moveBy(dirX * deltaTime, dirY * deltaTime);
        // A target with no parent has left the stage, so the bullet is returned to the pool.
        if (target.getParent() == null)
            screen.gameScene.bulletPool.free(this);
    }

    /**
     * Clearing hit lets a bullet reused from the pool fly again.
     */
    public void setTarget(Enemy target) {
        this.target = target;
        hit = false;
    }
}
