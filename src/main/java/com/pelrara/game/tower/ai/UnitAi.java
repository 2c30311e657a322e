/*
 * Per-tower AI stepped by update each frame: it sends bursts of pooled enemies along a path to a
 * chosen target tower, grows the tower's score, lets guns shoot passing enemies and picks new
 * targets. The steps share target, burstLeft, aggressive and idleTimer: setTarget starts a burst
 * sized from the score, each enemy sent costs a point, and after more than 2 s without a burst the
 * AI turns non-aggressive and may choose again using its colour's TargetFinder.
 */
package com.pelrara.game.tower.ai;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.enemy.PathMover;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;
import com.pelrara.game.tower.TowerKind;
import com.pelrara.game.tower.targeting.TargetFinder;

public class UnitAi {
    private final float fireInterval = 0.3f;
    float scanTimer = 1;
    private float spawnTimer;
    private float fireTimer;
    private Tower owner;
    private Tower target;
    private int burstLeft;
    /**
     * Shift applied to the spawn point, to both path ends and to the gun's scan origin.
     */
    private int offsetX = -40;
    private int offsetY = -20;
    private float idleTimer;
    private boolean aggressive = true;

    public UnitAi(Tower owner) {
        this.owner = owner;
    }

    /**
     * Needs a non-null target; within this class burstLeft only turns positive through setTarget
     * calls that pass a tower.
     */
    private void spawnEnemy() {
        Enemy enemy = owner.screen.gameScene.enemyPool.obtain();
        switch (owner.getColorType()) {
            case A_RED:
                enemy.setRegionName("r");
                enemy.setAtlas(owner.game.assetManager.get("data/game/red.pack", TextureAtlas.class));
                break;
            case A_BLUE:
                enemy.setRegionName("b");
                enemy.setAtlas(owner.game.assetManager.get("data/game/blue.pack", TextureAtlas.class));
                break;
            case A_YELLOW:
                enemy.setRegionName("y");
                enemy.setAtlas(owner.game.assetManager.get("data/game/yellowman.pack", TextureAtlas.class));
                break;
            case A_PURPLE:
                enemy.setRegionName("p");
                enemy.setAtlas(owner.game.assetManager.get("data/game/purple.pack", TextureAtlas.class));
                break;
        }
        enemy.restart();
        enemy.setLoop(true);
        enemy.setFrameDuration(0.1f);
        enemy.setFlipped(owner.getX() > target.getX());
        enemy.setPosition(owner.getX() + offsetX, owner.getY() + offsetY);
        // With the owner above the target the enemy is inserted before the owner among the scene's
        // children, otherwise after it; in scene2d earlier children draw first, so this sets which
        // one overlaps the other.
        if (owner.getY() > target.getY()) {
            owner.screen.gameScene.addActorBefore(owner, enemy);
        } else {
            owner.screen.gameScene.addActorAfter(owner, enemy);
        }
        enemy.setTower(target);
        enemy.setColorType(owner.getColorType());
        PathMover enemyMover = new PathMover();
        enemyMover.setStart(owner.getX() + offsetX, owner.getY() + offsetY);
        enemyMover.setEnd(target.getX() + offsetX, target.getY() + offsetY);
        enemyMover.setOwner(enemy);
        enemy.setMover(enemyMover);
    }

    /**
     * Despite its name this is the number of seconds between score gains in updateSpawnTimer: 8
     * for white towers, otherwise the score tier from getLevelRate.
     */
    private float getFireRate() {
        float rate;
        switch (owner.getColorType()) {
            case A_WHITE:
                rate = 8;
                break;
            default:
                rate = getLevelRate();
        }
        return rate;
    }

    /**
     * Sends at most one enemy per call, once fireInterval (0.3 s) has passed. Each shot costs one
     * score point, and the burst is dropped as soon as the score reaches zero.
     */
    private void updateFireTimer(float delta) {
        fireTimer += delta;
        if (owner.getScore() == 0 || burstLeft == 0) {
            burstLeft = 0;
        } else {
            // setTarget sets fireTimer to 0.8 on a new target, above the 0.3 interval, so a fresh
            // burst's first enemy leaves on the next update.
            if (fireTimer > fireInterval) {
                spawnEnemy();
                fireTimer = 0;
                burstLeft--;
                owner.addScore(-1, true);
            }
        }
    }

    /**
     * Locks the tower when every neighbour has its colour, and also when it has none; one
     * other-colour neighbour unlocks it. The parameter shadows the field and is always passed the
     * field.
     */
    private void updateGroupFlag(Tower owner) {
        owner.setLocked(true);
        for (Tower e : owner.getTargets()) {
            if (e.getColorType() != owner.getColorType()) {
                owner.setLocked(false);
                break;
            }
        }
    }

    /**
     * Tiers: score 0 to 20 gives 1 s, 21 to 99 gives 4 s, 100 or more gives 100 s, so growth slows
     * as the score climbs.
     */
    private float getLevelRate() {
        int s = owner.getScore();
        return s <= 20 ? 1 : (s < 100 ? 4 : 100);

    }

    private void updateSpawnTimer(float delta) {
        // Guns never gain score here. For others, e.g. a red tower at score 50, one point is added
        // each time more than 4 s have built up.
        if (owner.getKind() != TowerKind.T_GUN) {
            spawnTimer += delta;
            if (spawnTimer > getFireRate()) {
                owner.addScore(1, true);
                spawnTimer = 0;
            }
        }
    }

    /**
     * Yellow and white towers are skipped. An aggressive owner with over 11 points redirects its
     * burst to the first other-colour neighbour holding under 5 points, but only while its
     * colour's best candidate has over 8 points; the target != ally test keeps it from restarting
     * the burst on the same neighbour every frame.
     */
    private void retargetNeighbor() {
        if (owner.getColorType() == ColorType.A_WHITE
                || owner.getColorType() == ColorType.A_YELLOW)
            return;
        TargetFinder finder = owner.screen.gameScene.enemyManager.finders.get(owner.getColorType());
        Tower dangerTower = finder.getBest();
        if (owner.getScore() > 11 && aggressive) {
            for (final Tower ally : owner.getTargets()) {
                if (ally.getColorType() != owner.getColorType() &&
                        ally.getScore() < 5
                        && target != ally
                        && dangerTower != null
                        && dangerTower.getScore() > 8) {
                    setTarget(ally);
                    break;
                }
            }
        }
    }

    /**
     * Guns only. Once 0.5 s has passed since the last shot, fire at the first other-colour enemy
     * whose tower has the same id and lies strictly between 100 and 200 units from the offset
     * point. scanTimer starts at 1 so the first check can fire at once. It is not reset on a miss,
     * so the scan then repeats every frame.
     */
    private void updateScanTimer(float delta) {
        if (owner.getKind() == TowerKind.T_GUN) {

            scanTimer += delta;
            if (scanTimer > 0.5f) {
                for (Actor actor : owner.screen.gameScene.getChildren()) {
                    if (actor instanceof Enemy) {
                        Enemy e = (Enemy) actor;
                        if (e.getColorType() != owner.getColorType()
                                && e.getTower().getId() == owner.getId()
                                && owner.distance(owner.getX() + offsetX, owner.getY() + offsetY, e.getX(), e.getY()) > 100

                                && owner.distance(owner.getX() + offsetX, owner.getY() + offsetY, e.getX(), e.getY()) < 200) {
                            owner.fire(e);
                            scanTimer = 0;
                            break;
                        }
                    }
                }
            }
        }

    }

    private void updateTargeting(float delta) {

        if (owner.getColorType() == ColorType.A_WHITE || owner.getColorType() == ColorType.A_YELLOW)
            return;
        Tower best = null;
        // idleTimer only runs while no burst is under way; setTarget resets it and turns
        // aggressive back on.
        if (burstLeft == 0) {
            idleTimer += delta;
            if (idleTimer > 2)
                aggressive = false;
        }
        // The choices below need a non-aggressive owner with at least 10 points; first preference
        // is the colour finder's best tower when it is an other-colour neighbour.
        if (!aggressive && owner.getScore() >= 10) {
            TargetFinder finder = owner.screen.gameScene.enemyManager.finders.get(owner.getColorType());
            Tower bestTarget = finder.getBest();
            if (bestTarget != null
                    && bestTarget.getColorType() != owner.getColorType()
                    && owner.getTargets().contains(bestTarget, true)) {
                setTarget(bestTarget);

            } else if (!owner.isActive()) {
                if (tryAttackAlly()) return;

                updateGroupFlag(owner);
                boolean allAllyIsLocked = true;
                for (final Tower e : owner.getTargets()) {
                    if (!e.isLocked()) {
                        allAllyIsLocked = false;
                        break;
                    }
                }
                if (allAllyIsLocked) {
                    boolean hasOwnColour = false;
                    for (final Tower e : owner.getTargets())
                        hasOwnColour |= e.getColorType() == owner.getColorType();
                    if (owner.getScore() > 15 && hasOwnColour) {
                        // Keeps drawing random neighbours until one shares the owner's colour.
                        do {
                            best = owner.getTargets().random();
                            if (best.getColorType() == owner.getColorType()) {
                                break;
                            }
                        } while (best.getColorType() != owner.getColorType());
                    }
                } else {
                    // weakest unlocked neighbour of the own colour
                    for (final Tower target : owner.getTargets()) {
                        if (target.getColorType() == owner.getColorType()) {
                            if (target.isLocked()) continue;
                            // Ties keep the earlier neighbour: unlocked same-colour scores 7, 3, 3
                            // pick the first 3.
                            if (best != null && best.getScore() <= target.getScore()) {
                                continue;
                            }
                            best = target;

                        }

                    }
                }
                if (best != null) {

                    setTarget(best);
                }
            } else {
                // Active owner: aim at the lowest-scoring active same-colour neighbour whose score
                // is below the owner's, only once the owner has more than 20 points; e.g. owner 25
                // with neighbours at 12 and 30 picks 12.
                for (final Tower target : owner.getTargets()) {

                    if (target.getColorType() == owner.getColorType()) {
                        if (!target.isActive()) continue;
                        if (owner.getScore() > 20 && owner.getScore() > target.getScore() && (best == null || best.getScore() > target.getScore())) {
                            best = target;
                        }
                    }
                }
                if (best != null) {
                    setTarget(best);
                }
            }

        }

    }

    /**
     * Sends the burst to the first same-colour neighbour that is active, reporting whether one was
     * found.
     */
    private boolean tryAttackAlly() {
        for (final Tower e : owner.getTargets()) {
            if (e.getColorType() == owner.getColorType() && e.isActive()) {
                setTarget(e);
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: firing spends the current burst before retargeting and targeting can replace
     * it, so a new target's first enemy leaves on the next frame.
     */
    public void update(float delta) {
        updateFireTimer(delta);
        updateSpawnTimer(delta);
        updateScanTimer(delta);
        retargetNeighbor();
        updateTargeting(delta);
    }

    /**
     * A same-colour enemy adds a point. An other-colour enemy removes a point, or at zero calls
     * onHit and adds one point; for colours with ordinal above 1 the tower leaves its finder
     * before onHit and is added to the finder of whatever colour it reports afterwards.
     */
    public void onAttacked(Enemy enemy) {
        if (enemy.getColorType() != owner.getColorType()) {
            if (owner.getScore() > 0) {
                owner.addScore(-1, false);

            } else {
                if (owner.getColorType().ordinal() > 1)
                    owner.screen.gameScene.enemyManager.finders.get(owner.getColorType()).removeUnit(owner);
                owner.onHit(enemy);

                if (owner.getColorType().ordinal() > 1)
                    owner.screen.gameScene.enemyManager.finders.get(owner.getColorType()).addUnit(owner);
                owner.addScore(1, true);

            }
        } else {
            owner.addScore(1, true);
        }
    }

    public void setTarget(Tower target) {
        aggressive = true;
        if (this.target != target) {
            fireTimer = 0.8f;
        }
        this.target = target;
        // Burst is the score minus a third rounded up, at least 1: score 10 gives 10 - 4 = 6,
        // score 0 or 1 gives 1.
        burstLeft = Math.max(1, owner.getScore() - (owner.getScore() + 2) / 3);
        idleTimer = 0;
    }
}
