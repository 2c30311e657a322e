/*
 * Keeps one TargetFinder per registered colour, created by addType, and updates them every frame
 * in registration order. addType must run for a colour before addUnit or finders.get for it, which
 * otherwise returns null.
 */
package com.pelrara.game.tower.targeting;

import com.badlogic.gdx.utils.Array;
import com.pelrara.game.app.screens.stage.scene.GameScene;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;

import java.util.HashMap;

public class TargetManager {
    public Array<ColorType> types = new Array<>();
    public HashMap<ColorType, TargetFinder> finders = new HashMap<>();
    private GameScene world;

    public TargetManager(GameScene world) {

        this.world = world;
    }

    public void update(float delta) {
        for (final ColorType type : types) {
            finders.get(type).update(delta);
        }
    }

    public void addType(ColorType type) {
        types.add(type);
        TargetFinder finder = new TargetFinder(world);
        finder.setTeam(type);
        finders.put(type, finder);
    }

    public void addUnit(ColorType type, Tower unit) {
        finders.get(type).addUnit(unit);
    }

}
