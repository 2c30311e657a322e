/*
 * Represents a coloured node as a group holding its shape image, an aiming gauge, a target ring
 * and a score label. A drag on the invisible aimPivot compares the pointer direction with each
 * linked target's cone and lights that target's ring; on release, a yellow tower hands the chosen
 * target to its UnitAi, which act updates every frame. fire launches pooled bullets at enemies,
 * and onHit takes an enemy's colour, animates a sprite swap and asks the scene to check the level
 * end. setKind must precede setColorType, and setScore must precede addScore.
 */
package com.pelrara.game.tower;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.tower.ai.UnitAi;

import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.GameStage;
import lotus.net.center.ui.GameLabel;

public class Tower extends GameStage {

    /**
     * Radius for the aiming test: a target counts as aimed at when the pointer angle is within
     * asin(range / distance) of the direction to it, which is 30 degrees either side for a target
     * 220 units away.
     */
    private int range = 110;
    private ColorType colorType;
    /**
     * Towers this one may aim at, filled by addTarget.
     */
    private Array<Tower> targets = new Array<Tower>();
    private TowerKind kind;
    private TextureRegion flashFrame;
    private ClippedImage gauge;
    private Image shape;
    private int score;
    private boolean active = false;
    private GameLabel scoreLabel;
    private int id;
    private boolean flashing = false;
    /**
     * These place the shape image relative to the tower's origin; the idle frame, flash frame and
     * bullet start positions are derived from them.
     */
    private final float OFFSET_X = -98;
    private final float OFFSET_Y = -40;
    /**
     * A random start in [0, 1) seconds keeps the towers' idle animations out of step.
     */
    private float timer = MathUtils.random(1.0f);
    private Animation<TextureRegion> idleAnim;
    private Animation<TextureRegion> flashAnim;
    private TextureRegion idleFrame;
    private float flashTimer = 0;
    public StageScreen screen;
    public Actor aimPivot;
    /**
     * Gates all three aiming paths: pan, touchUp and aimAt do nothing while it is false.
     */
    private boolean attackable;
    private UnitAi mover;
    public PulseButton ring;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private boolean locked = false;

    public Tower(LotusGame game) {
        super(game);
        screen = StageScreen.getInstance();

        // Towers start untouchable; setColorType and onHit enable touch only for yellow.
        setTouchable(Touchable.disabled);

        idleAnim = new Animation<TextureRegion>(0.1f, screen.gameScene.idleFrames, Animation.PlayMode.LOOP);
        flashAnim = new Animation<TextureRegion>(0.08f, screen.gameScene.attackFrames, Animation.PlayMode.LOOP);

        mover = new UnitAi(this);

        // aimPivot is 180 by 170, placed at (-90, -45) with origin (90, 45), so its origin sits on
        // the tower's own (0, 0); subtracting the origin from listener coordinates gives the
        // pointer offset from the tower.
        aimPivot = new Actor();
        aimPivot.setSize(180.0f, 170.0f);
        aimPivot.setPosition(-aimPivot.getWidth() / 2, -aimPivot.getHeight() / 2 + 40);
        aimPivot.setOrigin(aimPivot.getWidth() / 2, aimPivot.getHeight() / 2 - 40);
        addActor(aimPivot);
        aimPivot.addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y,
                          float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);

                // While dragging, the gauge is stretched to the drag length and turned toward the
                // pointer, and each target's ring is pressed or released by whether the drag
                // direction falls in its cone.
                if (canAttack() == true) {
                    double dist = Math.hypot(y - aimPivot.getOriginY(), x - aimPivot.getOriginX());
                    double angle1;
                    float x1 = Tower.this.getX();
                    float y1 = Tower.this.getY();
                    float x2, y2;
                    double angle0 = Math.atan2(y - aimPivot.getOriginY(), x - aimPivot.getOriginX());
                    gauge.setWidth((float) dist);
                    gauge.setRotation((float) Math.toDegrees(angle0));

                    for (int i = 0; i < targets.size; i++) {
                        Tower target = targets.get(i);
                        x2 = target.getX();
                        y2 = target.getY();

                        angle1 = Math.atan2(y2 - y1, x2 - x1);
                        // half-angle of the target's circle as seen from this tower
                        double direction = Math.asin(range / distance(x1, y1, x2, y2));
                        // move both angles into [0, 2*PI) when they lie on opposite sides of the -PI/PI seam
                        if (angle0 * angle1 < 0 && angle0 * angle1 < -2) {
                            if (angle0 < 0)
                                angle0 += Math.PI * 2;
                            if (angle1 < 0)
                                angle1 += Math.PI * 2;
                        }
                        if ((angle0 > angle1 - direction) && (angle0 < angle1 + direction)) {
                            target.ring.setPressed(true);
                        } else {
                            target.ring.setPressed(false);
                        }
                    }

                }
            }

            @Override
            public void touchDown(InputEvent event, float x,
                          float y, int pointer, int button) {
                if (pointer == 0) {
                    // Adding the tower to the scene again moves it to the end of the scene's
                    // children, so it draws above the other towers.
                    screen.gameScene.addActor(Tower.this);
                    if (getColorType() == ColorType.A_YELLOW) {
                        screen.gameScene.focusNode(Tower.this);
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                          int button) {
                // On release, the first target whose cone holds the pointer direction has its ring
                // released, and a yellow tower assigns it to its UnitAi only if the drag was
                // longer than 70 units. In both cases the gauge is reset to zero width.
                if (pointer == 0 && canAttack() == true) {
                    double angle1;
                    float x1 = Tower.this.getX();
                    float y1 = Tower.this.getY();
                    float x2, y2;

                    double angle0 = Math.atan2(y - aimPivot.getOriginY(), x - aimPivot.getOriginX());

                    for (int i = 0; i < targets.size; i++) {
                        Tower target = targets.get(i);
                        x2 = target.getX();
                        y2 = target.getY();
                        angle1 = Math.atan2(y2 - y1, x2 - x1);
                        // half-angle of the target's circle as seen from this tower
                        double direction = Math.asin(range / distance(x1, y1, x2, y2));
                        // move both angles into [0, 2*PI) when they lie on opposite sides of the -PI/PI seam
                        if (angle0 * angle1 < 0 && angle0 * angle1 < -2) {
                            if (angle0 < 0)
                                angle0 += Math.PI * 2;
                            if (angle1 < 0)
                                angle1 += Math.PI * 2;
                        }

                        if ((angle0 > angle1 - direction) && (angle0 < angle1 + direction)) {
                            if (getColorType() == ColorType.A_YELLOW &&
                                    Math.hypot(y - aimPivot.getOriginY(), x - aimPivot.getOriginX()) > 70.0) {
                                mover.setTarget(target);
                            }
                            target.ring.setPressed(false);
                            break;
                        }
                    }
                    gauge.setWidth(0.0f);
                }
            }
        });
    }

    /**
     * Replaces the drawable of the existing shape for the current colour and kind, and onHit calls
     * it. A_WHITE has no case, so a white colour keeps the previous drawable.
     */
    private void refreshSprite() {
        switch (colorType) {
            case A_BLUE:
                switch (getKind()) {
                    case T_CAMP:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("lan"))));
                        break;
                    case T_GUN:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("plan"))));
                        break;
                }
                break;
            case A_YELLOW:
                switch (getKind()) {
                    case T_CAMP:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("huang"))));
                        break;
                    case T_GUN:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("phuang"))));
                        break;
                }
                break;
            case A_PURPLE:
                switch (getKind()) {
                    case T_CAMP:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("zi"))));
                        break;
                    case T_GUN:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("pzi"))));
                        break;
                }
                break;
            case A_RED:
                switch (getKind()) {
                    case T_CAMP:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("hong"))));
                        break;
                    case T_GUN:
                        shape.setDrawable(new TextureRegionDrawable(new TextureRegion(game.getRegion("phong"))));
                        break;
                }
                break;
        }
    }

    public boolean isActive() {
        return active;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public TowerKind getKind() {
        return kind;
    }

    public ColorType getColorType() {
        return colorType;
    }

    public boolean canAttack() {
        return attackable;
    }

    public Array<Tower> getTargets() {
        return targets;
    }

    public UnitAi getMover() {
        return mover;
    }

    public float distance(double x1, double y1, double x2, double y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Runs the UnitAi each frame, then advances the idle clock and, while flashing, the flash
     * clock; flashing stops once one pass of the flash frames has played.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        mover.update(delta);

        timer += delta;
        idleFrame = idleAnim.getKeyFrame(timer);
        if (flashing) {
            flashTimer += delta;
            flashFrame = flashAnim.getKeyFrame(flashTimer);
            if (flashAnim.isAnimationFinished(flashTimer)) {
                flashTimer = 0;
                flashing = false;
            }
        }
    }

    /**
     * Requires the label that setScore creates; muted adds the value without starting the flash.
     */
    public void addScore(int value, boolean muted) {
        score += value;
        scoreLabel.setText("" + score);

        if (muted == false) {
            flashing = true;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The tinted idle frame is drawn only while the shape's scale is 1, so it disappears while
        // onHit shrinks and regrows the shape; with the offsets it sits at (-10, 131) from the
        // tower position.
        if (idleFrame != null && MathUtils.isEqual(shape.getScaleX(), 1.0f)) {
            batch.setColor(TowerColors.COLORS[getColorType().ordinal()]);
            batch.draw(idleFrame, getX() + OFFSET_X + 88,
                    getY()
                            + OFFSET_Y + 171);
            batch.setColor(Color.WHITE);
        }

        super.draw(batch, parentAlpha);

        // The flash frame is drawn after the children, on top of them, at (-148, -40) from the
        // tower position.
        if (flashFrame != null && flashing) {
            batch.draw(flashFrame, getX() + OFFSET_X - 50, getY()
                    + OFFSET_Y);
        }

    }

    /**
     * Takes the enemy's colour; touch input is switched off when the tower stops being yellow and
     * on when it becomes yellow.
     */
    public void onHit(final Enemy enemy) {
        final ColorType previousColor = colorType;
        colorType = enemy.getColorType();

        if (previousColor == ColorType.A_YELLOW) {
            setTouchable(Touchable.disabled);
        } else if (enemy.getColorType() == ColorType.A_YELLOW) {
            setTouchable(Touchable.enabled);
        }

        shape.clearActions();
        // The shape shrinks over a quarter of its current scale in seconds, swaps sprite at scale
        // 0, grows back in 0.25 seconds and waits 0.5 seconds. Only then does it ask the scene to
        // check the level end, with false when yellow was lost and true when it was gained.
        shape.addAction(Actions.sequence(Actions.scaleTo(0, 0, shape.getScaleX() / 4.0f),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        refreshSprite();
                    }

                }), Actions.scaleTo(1, 1, 0.25f), Actions.delay(0.5f),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        if (previousColor == ColorType.A_YELLOW) {
                            screen.gameScene.checkLevelEnd(false);
                        } else if (enemy.getColorType() == ColorType.A_YELLOW) {
                            screen.gameScene.checkLevelEnd(true);
                        }
                    }

                })));
    }

    /**
     * Needs the kind already set, because the sprite depends on it. Besides choosing the shape, it
     * creates the gauge and ring that the drag listener reads, so they exist only after this call;
     * yellow towers become touchable here.
     */
    public void setColorType(ColorType colorType) {
        this.colorType = colorType;

        switch (this.colorType) {
            case A_BLUE:
                switch (getKind()) {
                    case T_CAMP:
                        shape = new Image(game.getRegion("lan"));
                        break;
                    case T_GUN:
                        shape = new Image(game.getRegion("plan"));
                        break;
                }
                break;
            case A_YELLOW:
                setTouchable(Touchable.enabled);
                switch (getKind()) {
                    case T_CAMP:
                        shape = new Image(game.getRegion("huang"));
                        break;
                    case T_GUN:
                        shape = new Image(game.getRegion("phuang"));
                        break;
                }
                break;
            case A_WHITE:
                switch (getKind()) {
                    case T_CAMP:
                        shape = new Image(game.getRegion("hui"));
                        break;
                    case T_GUN:
                        shape = new Image(game.getRegion("phui"));
                        break;
                }
                break;
            case A_PURPLE:
                switch (getKind()) {
                    case T_CAMP:
                        shape = new Image(game.getRegion("zi"));
                        break;
                    case T_GUN:
                        shape = new Image(game.getRegion("pzi"));
                        break;
                }
                break;
            case A_RED:
                switch (getKind()) {
                    case T_CAMP:
                        shape = new Image(game.getRegion("hong"));
                        break;
                    case T_GUN:
                        shape = new Image(game.getRegion("phong"));
                        break;
                }
                break;
        }

        shape.setTouchable(Touchable.disabled);
        shape.setName("content");
        shape.setPosition(OFFSET_X, OFFSET_Y);
        shape.setOrigin(5);

        gauge = new ClippedImage(game.getRegion("jian"));
        // The gauge's left-middle point is both its position anchor at the tower's origin and its
        // pivot, so rotation swings it around the tower.
        gauge.setPosition(0, -gauge.getHeight() / 2);
        gauge.setOrigin(0, gauge.getHeight() / 2);
        ring = new PulseButton(game.getRegion("quan"));
        ring.setPosition(0.0f, 0.0f, Align.center);
        ring.setTouchable(Touchable.disabled);
        // Rings start at scale 0 and stay hidden until PulseButton.setPressed grows them.
        ring.setScale(0.0f);

        addActor(ring);
        addActor(gauge);
        addActor(shape);
    }

    public void addTarget(Tower target) {
        targets.add(target);
    }

    public void setKind(TowerKind kind) {
        this.kind = kind;
    }

    /**
     * The bullet's centre starts at (8, 81) from the tower position, that is OFFSET_X+106 and
     * OFFSET_Y+121.
     */
    public void fire(Enemy enemy) {
        Bullet bullet = screen.gameScene.bulletPool.obtain();
        bullet.setPosition(getX() + OFFSET_X + 106, getY() + OFFSET_Y + 121, Align.center);
        bullet.setTarget(enemy);

        screen.gameScene.addActor(bullet);

        game.audio.playSound("data/game/shoot.mp3");
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAttackable(boolean attackable) {
        this.attackable = attackable;
    }

    /**
     * Creates a new score box and label centred at (122, 170) and adds them as children; addScore
     * writes into this label.
     */
    public void setScore(int value) {
        score = value;

        Image scoreBox = new Image(
                game.getRegion("shuzidi"));

        scoreLabel = game.controller
                .createLabel(Color.BLACK, "");
        scoreLabel.setPosition(122.0f, 170.0f, Align.center);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setText("" + score);

        scoreBox.setPosition(122.0f, 170.0f, Align.center);
        addActor(scoreBox);
        addActor(scoreLabel);
    }

    /**
     * Uses the same cone test as touchUp, from a point in the tower's parent coordinates. It is
     * ignored when attacking is off or the point is within 70 units. The first matching target
     * ends the search and becomes the UnitAi's target only for a yellow tower.
     */
    public void aimAt(float mx, float my) {
        double angle1;
        float x1 = getX();
        float y1 = getY();
        float x2, y2;
        float mx2 = mx - getX();
        float my2 = my - getY();

        if (canAttack() == true && Math.hypot(my2, mx2) > 70.0) {
            double angle0 = Math.atan2(my2, mx2);
            for (int i = 0; i < targets.size; i++) {
                Tower target = targets.get(i);
                x2 = target.getX();
                y2 = target.getY();

                angle1 = Math.atan2(y2 - y1, x2 - x1);
                // half-angle of the target's circle as seen from this tower
                double direction = Math.asin(range / distance(x1, y1, x2, y2));
                // move both angles into [0, 2*PI) when they lie on opposite sides of the -PI/PI seam
                if (angle0 * angle1 < 0 && angle0 * angle1 < -2) {
                    if (angle0 < 0)
                        angle0 += Math.PI * 2;
                    if (angle1 < 0)
                        angle1 += Math.PI * 2;
                }
                if ((angle0 > angle1 - direction) && (angle0 < angle1 + direction)) {
                    if (getColorType() == ColorType.A_YELLOW) {
                        mover.setTarget(target);
                    }
                    return;
                }
            }
        }
    }
}
