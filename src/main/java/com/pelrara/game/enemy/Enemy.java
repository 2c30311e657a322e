/*
 * Animates a pooled sprite actor that walks a straight path. Its frame list comes from a texture
 * atlas, looked up as the region name followed by 0, 1, 2 and so on, and is cached statically
 * together with horizontally flipped copies. Each act advances the frame clock, resizes the actor
 * to the current frame and steps its PathMover. The atlas and region name must be set before
 * restart, and restart must run before setFlipped or act.
 */
package com.pelrara.game.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;

import java.util.HashMap;

import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.GameScreenActor;

public class Enemy extends GameScreenActor implements Pool.Poolable {
    /**
     * Shared by every Enemy: a region name maps to its frame list and the same name plus "flip"
     * maps to mirrored copies, so restart builds both lists only the first time a name is seen.
     */
    public static HashMap<String, Array<TextureRegion>> FRAME_CACHE = new HashMap<String, Array<TextureRegion>>();
    public int frameCount;
    private TextureRegion currentFrame;
    private TextureAtlas atlas;
    private String regionName;
    private float frameDuration = 0.1f;
    /**
     * Seconds since the last frame step; advanceFrame sets it back to 0 on each step instead of
     * subtracting frameDuration, so any time beyond one frame is dropped.
     */
    private float elapsed;
    private boolean loop;
    private boolean flipped = false;
    private boolean finished = false;
    public int frameIndex = 0;
    private int pauseFrames;
    private int pauseRemaining;
    private PathMover mover;
    private ColorType colorType;
    private Array<TextureRegion> frames;
    private TextureRegion overlay;
    private Tower tower;

    public Enemy(LotusGame game) {
        super(game);
        setTouchable(Touchable.disabled);
        overlay = game.getRegion("yingzi");
    }

    /**
     * Scale is folded into the actor's width and height here, which is why draw passes a scale of
     * 1.
     */
    private void updateFrame() {
        setFrame(frames.get(frameIndex));
        setWidth(frames.get(frameIndex).getRegionWidth() * getScaleX());
        setHeight(frames.get(frameIndex).getRegionHeight() * getScaleY());
    }

    private TextureRegion getFrame() {
        return currentFrame;
    }

    private void setFrame(TextureRegion frame) {
        this.currentFrame = frame;
    }

    public PathMover getMover() {
        return mover;
    }

    /**
     * Tries regionName+0 up to one less than the atlas's total region count, one lookup per index,
     * and caches that list and a flipped copy of each frame; it then clears the pause and finished
     * state and shows frame 0.
     */
    public void restart() {
        setPauseFrames(0);
        setFinished(false);
        frameIndex = 0;
        frames = FRAME_CACHE.get(regionName);
        if (frames == null) {
            frames = new Array<TextureRegion>();

            for (int i = 0; i < atlas.getRegions().size; i++) {
                final TextureAtlas.AtlasRegion region = atlas.findRegion(regionName + i);
                frames.add(region);
            }

            FRAME_CACHE.put(regionName, frames);
            Array<TextureRegion> flippedFrames = new Array<TextureRegion>();

            for (TextureRegion frame : frames) {
                TextureRegion flippedFrame = new TextureRegion(frame);
                flippedFrame.flip(true, false);
                flippedFrames.add(flippedFrame);
            }

            FRAME_CACHE.put(regionName + "flip", flippedFrames);
        }
        frameCount = frames.size;
        updateFrame();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Notifies the tower's UnitAi through onAttacked, then returns this enemy to the scene's enemy
     * pool.
     */
    public void release() {
        tower.getMover().onAttacked(this);
        StageScreen.getInstance().gameScene.enemyPool.free(this);
    }

    public Tower getTower() {
        return tower;
    }

    public ColorType getColorType() {
        return colorType;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        advanceFrame(delta);
        updateFrame();
        getMover().advance(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The overlay is drawn first so the frame covers it; its x offset is 14 when flipped and
        // 10 otherwise.
        batch.draw(overlay, flipped ? (getX() + 14) : (getX() + 10), getY());
        if (getFrame() != null) {
            batch.draw(currentFrame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, getRotation());
        }
    }

    public void setAtlas(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public void setMover(PathMover mover) {
        this.mover = mover;
    }

    @Override
    public void reset() {

    }

    public void setColorType(ColorType colorType) {
        this.colorType = colorType;
    }

    public void setTower(Tower tower) {
        this.tower = tower;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

     /**
      * Only true swaps the list, reading the flipped list that restart cached for this name;
      * frameIndex is kept and stays in range because both lists have the same size.
      */
     public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        if (flipped) {
            frames = FRAME_CACHE.get(regionName + "flip");
            updateFrame();
        }
    }


    public void setPauseFrames(int count) {
        pauseRemaining = count;
        pauseFrames = count;
    }


    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
    }

    /**
     * Steps at most one frame per call once elapsed reaches frameDuration, and returns the index.
     * A non-looping enemy on its last frame is marked finished and then stays on 0. With
     * setPauseFrames(3), the first two steps from frame 0 to 1 are pulled back to 0 and the third
     * goes through and reloads the count to 3, so frame 0 lasts three steps.
     */
    public int advanceFrame(float dt) {
        elapsed += dt;
        if (elapsed >= frameDuration) {

            if (!loop) {
                if (isFinished() == true) {
                    return frameIndex;
                }

                if (frameIndex + 1 == frameCount) {
                    setFinished(true);
                    frameIndex = 0;
                    return frameIndex;
                }
            }

            frameIndex++;

            // hold on the first frame until the pause count runs out
            if (frameIndex == 1 && pauseRemaining != 0) {
                pauseRemaining--;
                elapsed = 0;
                if (pauseRemaining == 0) {
                    pauseRemaining = pauseFrames;
                    frameIndex = frameIndex % frameCount;
                    return frameIndex;
                } else {
                    frameIndex = 0;
                    return frameIndex;
                }
            }

            frameIndex = frameIndex % frameCount;
            elapsed = 0;
        }
        return frameIndex;
    }

}
