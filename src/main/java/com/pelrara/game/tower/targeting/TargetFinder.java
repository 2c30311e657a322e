/*
 * Tracks one colour's towers and, every 1.5 s, gathers the other-colour camps and guns bordering
 * them to pick a single best tower for UnitAi to target; every update it also sets each own
 * tower's active flag from its score against other-colour neighbours. Units enter and leave
 * through addUnit and removeUnit.
 */
package com.pelrara.game.tower.targeting;

import com.badlogic.gdx.utils.Array;
import com.pelrara.game.app.screens.stage.scene.GameScene;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;
import com.pelrara.game.tower.TowerKind;

public class TargetFinder {
    private ColorType team;
    private Tower best;
    private Array<Tower> units = new Array<>();
    private Array<Tower> camps = new Array<>();
    private Array<Tower> guns = new Array<>();

    private float elapsed;

    public TargetFinder(GameScene world) {

    }

    private void refresh() {
        camps.clear();
        guns.clear();
        for (Tower unit : units) {
            // A gun with no same-colour neighbour adds no candidates; a tower bordering several
            // units is listed once per unit.
            if (isCutOffFromOwnType(unit)) continue;
            for (Tower target : unit.getTargets()) {
                if (target.getColorType() != team) {
                    switch (target.getKind()) {
                        case T_CAMP:
                            camps.add(target);
                            break;
                        case T_GUN:
                            guns.add(target);
                            break;
                    }
                }
            }
        }
        best = null;
        // a camp, if any, overrides the gun choice
        pickGunTarget();
        pickCampTarget();
    }

    /**
     * If any candidate gun is white, only white guns count; among those counted the lowest score
     * wins, ties going to the later one.
     */
    private void pickGunTarget() {
        int best_score = 10000;
        boolean findWhite = false;
        for (final Tower tower : guns) {
            if (tower.getColorType() == ColorType.A_WHITE) {
                findWhite = true;
                break;
            }
        }
        for (Tower tower : guns) {
            if (findWhite && tower.getColorType() != ColorType.A_WHITE) continue;

            int score = tower.getScore();
            if (score <= best_score) {
                best = tower;
                best_score = score;
            }
        }
    }

    /**
     * True only for a gun with no same-colour neighbour, including one with no neighbours at all.
     */
    private boolean isCutOffFromOwnType(Tower tower) {
        boolean result = false;
        if (tower.getKind() == TowerKind.T_GUN) {
            result = true;
            for (Tower e : tower.getTargets()) {
                if (e.getColorType() != tower.getColorType()) continue;
                result = false;
            }
        }

        return result;
    }

    private void pickCampTarget() {
        int best_score = 10000;
        for (Tower tower : camps) {
            int score = tower.getScore();
            if (score <= best_score) {
                best = tower;
                best_score = score;
            }
        }
    }

    /**
     * Runs every frame: each other-colour, non-white neighbour overwrites the unit's flag with
     * unit score < neighbour score, so the last one listed decides; with no such neighbour the
     * flag is left alone.
     */
    private void updateThreats() {
        for (Tower unit : units) {
            for (Tower target : unit.getTargets()) {
                if (target.getColorType() != team && target.getColorType() != ColorType.A_WHITE) {
                    unit.setActive(unit.getScore() < target.getScore());

                }
            }
        }
    }

    public Tower getBest() {
        return best;
    }

    public void setTeam(ColorType type) {
        this.team = type;
    }

    public void addUnit(Tower tower) {
        units.add(tower);
    }

    public void update(float delta) {
        elapsed += delta;
        // best stays null until the first refresh, after more than 1.5 s of updates.
        if (elapsed > 1.5f) {
            refresh();
            elapsed = 0;
        }
        updateThreats();
    }

    public void removeUnit(Tower owner) {
        units.removeValue(owner, true);
    }
}
