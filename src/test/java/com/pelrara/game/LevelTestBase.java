/*
 * Lets level tests open a level and look inside it: startLevel goes through StageScreen and the
 * screen switch, then keeps that screen's game scene in scene, which every other helper reads.
 * Towers are found among the scene's direct children by exact position. Units are handed straight
 * to a tower's mover without travelling, and private scene fields are read by reflection.
 */
package com.pelrara.game;


import java.util.ArrayList;
import java.util.List;


import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelrara.game.app.screens.stage.LevelPosition;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.app.screens.stage.scene.GameScene;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.levels.GameSettings;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;


/** Starts levels and reaches into them. */
abstract class LevelTestBase extends GameTestBase {

	/**
	 * Set by startLevel; a test that changes level by other means, such as retry, must re-read it
	 * from StageScreen.
	 */
	protected GameScene scene;

	protected void startLevel(int row, int column) {
		LevelPosition position = new LevelPosition();
		position.set(row, column);
		StageScreen.getInstance().setPosition(position);
		game.setStage(StageScreen.getInstance());
		switchScreen();
		// Read after the switch, so it belongs to the level just started.
		scene = StageScreen.getInstance().gameScene;
	}

	protected List<Tower> towers() {
		List<Tower> towers = new ArrayList<Tower>();
		for (Actor child : scene.getChildren())
			if (child instanceof Tower)
				towers.add((Tower) child);
		return towers;
	}

	protected Tower towerAt(float x, float y) {
		// Coordinates are compared with ==, so they must match a tower's origin on the map
		// exactly; a miss fails with the coordinates asked for.
		for (Tower tower : towers())
			if (tower.getX() == x && tower.getY() == y)
				return tower;
		throw new AssertionError("no tower at " + x + ", " + y);
	}

	protected <T> int count(Group group, Class<T> type) {
		int n = 0;
		// Only direct children count; actors nested inside other groups are not seen.
		for (Actor child : group.getChildren())
			if (type.isInstance(child))
				n++;
		return n;
	}

	protected static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass is not found and NoSuchFieldException is thrown.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected float elapsed() throws Exception {
		return (Float) field(scene, "elapsedTime");
	}

	/** Drags from a tower to a point, through the stage's input handling. */
	private void aim(Tower from, float x, float y) {
		drag(from.getX(), from.getY() + 40, x, y, 0.5f);
	}

	/** A unit of the given colour arrives at the tower. */
	protected void arrive(Tower tower, ColorType color) {
		// A new unit, not taken from the scene's pool, is given straight to onAttacked, so the
		// tower is hit at once with no travel.
		Enemy unit = new Enemy(game);
		unit.setColorType(color);
		tower.getMover().onAttacked(unit);
	}

	/** Units of the attacker's colour arrive until the tower is taken, then its change plays out. */
	protected void capture(Tower tower, ColorType color) {
		// The loop ends only when the colour changes, however many arrivals that takes; the 1.1
		// seconds of play let the takeover finish before callers look at panels or shapes.
		while (tower.getColorType() != color)
			arrive(tower, color);
		act(1.1f);
	}

	protected void skipTutorial() {
		// The flag is static, so it stays off for every later level start until something sets it
		// back.
		GameSettings.introEnabled = false;
	}
}
