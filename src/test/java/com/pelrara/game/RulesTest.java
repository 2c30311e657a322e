/*
 * Checks single rules of the level logic apart from full play: how the AI picks targets and sizes
 * troop bursts, how stars and best times are saved, how the last column and last level lead on,
 * how a map file is read, when a level ends, how a path mover moves and delivers a unit, and which
 * atlas region each tower shows. Most tests start a real level only to have a scene, then build
 * loose towers that are never added to it and link them by hand. Private fields are read by
 * reflection, so renaming them breaks these tests.
 */
package com.pelrara.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.app.screens.stage.scene.MapLoader;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.enemy.PathMover;
import com.pelrara.game.screens.MainScreen;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;
import com.pelrara.game.tower.TowerKind;
import com.pelrara.game.tower.targeting.TargetFinder;
import com.pelrara.game.tower.targeting.TargetManager;
import com.pelrara.map.model.MapData;
import com.pelrara.map.model.MapNode;

/** The rules the level jobs rest on. */
class RulesTest extends LevelTestBase {

	/**
	 * Builds a tower outside the scene; each neighbour is linked both ways, so the new tower and
	 * its neighbours see each other as targets.
	 */
	private Tower tower(TowerKind kind, ColorType color, int score, Tower... neighbours) {
		Tower tower = new Tower(game);
		tower.setKind(kind);
		tower.setColorType(color);
		tower.setScore(score);
		for (Tower neighbour : neighbours) {
			tower.addTarget(neighbour);
			neighbour.addTarget(tower);
		}
		return tower;
	}

	private Tower best(ColorType team, Tower... units) {
		// A new finder over the current scene, run through one update of 1.6 seconds before its
		// choice is read.
		TargetFinder finder = new TargetFinder(scene);
		finder.setTeam(team);
		for (Tower unit : units)
			finder.addUnit(unit);
		finder.update(1.6f);
		return finder.getBest();
	}

	/** Whether the tower's shape shows the named region of the atlas. */
	private boolean looksLike(Tower tower, String region) {
		Image shape = (Image) tower.findActor("content");
		TextureRegion shown = ((TextureRegionDrawable) shape.getDrawable()).getRegion();
		TextureRegion expected = game.getRegion(region);
		// Regions are compared by their rectangle in the atlas rather than by identity, since the
		// shape may hold a different TextureRegion object for the same area.
		return shown.getRegionX() == expected.getRegionX() && shown.getRegionY() == expected.getRegionY()
				&& shown.getRegionWidth() == expected.getRegionWidth() && shown.getRegionHeight() == expected.getRegionHeight();
	}

	@Test
	void targetFinderPrefersTheWeakestCampThenWhiteGuns() {
		skipTutorial();
		startLevel(0, 0);
		// Red's neighbours are a white camp of 8, a blue camp of 5 and a white gun of 1; the blue
		// camp is chosen though the gun is weaker, so camps come before guns.
		Tower strongCamp = tower(TowerKind.T_CAMP, ColorType.A_WHITE, 8);
		Tower weakCamp = tower(TowerKind.T_CAMP, ColorType.A_BLUE, 5);
		Tower weakGun = tower(TowerKind.T_GUN, ColorType.A_WHITE, 1);
		Tower red = tower(TowerKind.T_CAMP, ColorType.A_RED, 10, strongCamp, weakCamp, weakGun);
		assertSame(weakCamp, best(ColorType.A_RED, red));

		// With only guns to pick from, the white gun of 9 is preferred to the blue gun of 1.
		Tower whiteGun = tower(TowerKind.T_GUN, ColorType.A_WHITE, 9);
		Tower blueGun = tower(TowerKind.T_GUN, ColorType.A_BLUE, 1);
		assertSame(whiteGun, best(ColorType.A_RED, tower(TowerKind.T_CAMP, ColorType.A_RED, 10, whiteGun, blueGun)));

		// A gun with no neighbour of its own colour offers no targets.
		assertNull(best(ColorType.A_RED, tower(TowerKind.T_GUN, ColorType.A_RED, 10, weakCamp)));
	}

	@Test
	void unitAiBurstSpendsTwoThirdsAndRetargetsWeakNeighbours() throws Exception {
		skipTutorial();
		startLevel(0, 0);
		Tower target = tower(TowerKind.T_CAMP, ColorType.A_WHITE, 3);
		// Pairs of start score and expected burst: two thirds of the score, at least one, so 30
		// gives 20, 3 gives 2, and both 1 and 0 give 1.
		int[][] scoreToBurst = { { 30, 20 }, { 3, 2 }, { 1, 1 }, { 0, 1 } };
		for (int[] pair : scoreToBurst) {
			Tower owner = tower(TowerKind.T_CAMP, ColorType.A_RED, pair[0], target);
			owner.getMover().setTarget(target);
			assertEquals(pair[1], field(owner.getMover(), "burstLeft"));
		}

		// A fresh manager tracking only red, so the test decides which red towers and neighbours
		// it knows about.
		scene.enemyManager = new TargetManager(scene);
		scene.enemyManager.addType(ColorType.A_RED);
		Tower weak = tower(TowerKind.T_GUN, ColorType.A_WHITE, 3);
		Tower danger = tower(TowerKind.T_CAMP, ColorType.A_BLUE, 12);
		Tower owner = tower(TowerKind.T_CAMP, ColorType.A_RED, 15, weak);
		scene.enemyManager.addUnit(ColorType.A_RED, owner);
		scene.enemyManager.addUnit(ColorType.A_RED, tower(TowerKind.T_CAMP, ColorType.A_RED, 5, danger));
		// With a blue camp of 12 beside another red tower, a short update of the idle owner makes
		// it target its weak white gun neighbour of 3.
		scene.enemyManager.update(1.6f);
		owner.getMover().update(0.01f);
		assertSame(weak, field(owner.getMover(), "target"));

		// Once the blue camp drops to 7 and the manager updates again, a new red tower with the
		// same neighbour picks no target; a new tower is used because the owner above already
		// holds one.
		danger.addScore(-5, true);
		scene.enemyManager.update(1.6f);
		Tower calm = tower(TowerKind.T_CAMP, ColorType.A_RED, 15, weak);
		calm.getMover().update(0.01f);
		assertNull(field(calm.getMover(), "target"));

		// An idle tower whose locked neighbours are none of its colour picks no target.
		Tower stale = tower(TowerKind.T_CAMP, ColorType.A_YELLOW, 3);
		stale.setLocked(true);
		Tower cut = tower(TowerKind.T_CAMP, ColorType.A_RED, 20, stale);
		// Run on a timeout, so a target search that does not finish fails after five seconds
		// instead of stalling the whole run.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> cut.getMover().update(2.1f));
		assertNull(field(cut.getMover(), "target"));
	}

	@Test
	void starsFollowTheThresholdsAndOnlyABetterTimeCounts() throws Exception {
		skipTutorial();
		// Pairs of clock value set before the win and expected stars: 30 and 60 both give 2, 10
		// gives 3, and the row and game totals equal this level's stars here.
		float[][] winsAndStars = { { 30, 2 }, { 60, 2 }, { 10, 3 } };
		for (float[] win : winsAndStars) {
			startLevel(0, 3);
			// The clock is set before the capture, so the winning time is that value plus the play
			// the capture takes.
			java.lang.reflect.Field elapsed = scene.getClass().getDeclaredField("elapsedTime");
			elapsed.setAccessible(true);
			elapsed.set(scene, win[0]);
			capture(towerAt(704, 573), ColorType.A_YELLOW);
			Properties saved = savedPrefs();
			assertEquals((int) win[1], Integer.parseInt(saved.getProperty("StarNumber_0_3")));
			assertEquals((int) win[1], Integer.parseInt(saved.getProperty("StarGameNumber")));
			assertEquals((int) win[1], Integer.parseInt(saved.getProperty("Star_Unit0_Number")));
		}
		// The lowest win is kept: 30 stays over 60, then the run set at 10 replaces it and ends
		// under 12 once the capture's play is added.
		float best = Float.parseFloat(savedPrefs().getProperty("mark_0id_3"));
		assertTrue(best >= 10 && best < 12);
		assertEquals((int) best, platform.scores.get("LB_104"));
	}

	/** Yellow takes every AI tower, and the win panel slides in. */
	private void winLevel() {
		// Colours with ordinal 0 or 1 are left alone; every other tower is taken for yellow in
		// turn, then 0.7 seconds let the panel finish sliding in.
		for (Tower tower : towers())
			if (tower.getColorType().ordinal() > 1)
				capture(tower, ColorType.A_YELLOW);
		act(0.7f);
	}

	@Test
	void theLastColumnOpensTheNextRowAndTheLastLevelEndsAtLevelSelect() throws Exception {
		skipTutorial();
		startLevel(0, 9);
		// Winning column 9 of row 0 opens column 0 of row 1, and next moves the level select page
		// to that row, saved as pageNumber 1.
		winLevel();
		assertEquals("true", savedPrefs().getProperty("Openmark_1id_0"));
		tap(scene.pauseMenu.findActor("next"));
		switchScreen();
		assertEquals("201", StageScreen.getInstance().getPosition().toString());
		assertEquals("1", savedPrefs().getProperty("pageNumber"));

		// Row 5, column 9 is treated as the last level: next from it returns to level select
		// instead of opening another level.
		startLevel(5, 9);
		winLevel();
		tap(scene.pauseMenu.findActor("next"));
		switchScreen();
		assertSame(MainScreen.getInstance(), game.getScreen());
	}

	@Test
	void mapLoaderReadsTheMapFile() {
		// Every value checked below comes from e601.XML, so editing that file means updating this
		// test.
		MapData map = new MapLoader("e601.XML").map;
		assertEquals("e0601Map.png", map.getBackgroundImage());
		assertEquals(960, map.getMapPosition().getX());
		assertEquals(600, map.getMapPosition().getY());
		assertArrayEquals(new int[] { 2, 3, 4 }, map.getNpcs());
		assertEquals(5, map.getNodes().length);
		MapNode gun = map.getNodes()[4];
		assertEquals(1000, gun.getPosition().getX());
		assertEquals(250, gun.getPosition().getY());
		assertSame(TowerKind.T_GUN, gun.getKind());
		assertSame(ColorType.A_WHITE, gun.getColorType());
		assertEquals(6, gun.getScore());
		assertEquals(4, gun.getId());
		assertArrayEquals(new int[] { 1, 3 }, gun.getNeighbours());
		assertEquals(4, map.getNodes()[3].getOwner());
	}

	@Test
	void levelEndsOnlyWhenNoEnemyOrNoYellowIsLeft() throws Exception {
		skipTutorial();
		startLevel(0, 0);
		// With yellow and AI towers still on the map, neither call ends the level: no panel is
		// built and state stays 1.
		scene.checkLevelEnd(true);
		scene.checkLevelEnd(false);
		assertNull(scene.pauseMenu);
		assertEquals(1, field(scene, "state"));
		// Red taking the white tower still leaves both yellow and red, so the level keeps running.
		capture(towerAt(772, 582), ColorType.A_RED);
		assertNull(scene.pauseMenu);
	}

	@Test
	void pathMoverStopsAtTheEndAndThenDelivers() {
		skipTutorial();
		startLevel(0, 0);
		Tower white = towerAt(772, 582);
		Enemy unit = scene.enemyPool.obtain();
		unit.setColorType(ColorType.A_RED);
		unit.setTower(white);
		unit.setPosition(0, 0);
		// A mover from (0, 0) to (330, 0) carrying a red unit aimed at the white tower, which
		// starts at 4.
		PathMover mover = new PathMover();
		mover.setStart(0, 0);
		mover.setEnd(330, 0);
		mover.setOwner(unit);
		// Half a second covers half the way, 165 of 330.
		mover.advance(0.5f);
		assertEquals(165, unit.getX(), 0.01f);
		// Another 0.6 seconds would reach 363, but the unit stops at 330 and the tower is not hit
		// yet.
		mover.advance(0.6f);
		assertEquals(330, unit.getX(), 0.01f);
		assertEquals(4, white.getScore());
		// Only the advance after arrival delivers the unit, taking the white tower from 4 to 3.
		mover.advance(0.1f);
		assertEquals(3, white.getScore());
	}

	@Test
	void everyColourAndKindHasItsLook() {
		skipTutorial();
		// Level (5, 0) has a white gun at (1000, 250), the position of the gun node read from
		// e601.XML.
		startLevel(5, 0);
		frame();
		Tower gun = towerAt(1000, 250);
		assertTrue(looksLike(gun, "phui"));
		String[][] looks = { { "A_BLUE", "plan" }, { "A_PURPLE", "pzi" }, { "A_RED", "phong" }, { "A_YELLOW", "phuang" } };
		for (String[] look : looks) {
			// Checked as soon as the shape is swapped, before AI troops can take the gun back.
			while (gun.getColorType() != ColorType.valueOf(look[0]))
				arrive(gun, ColorType.valueOf(look[0]));
			act(0.3f);
			assertTrue(looksLike(gun, look[1]), look[0]);
			frame();
		}
		// Camps are checked too: after the camp at (1618, 579) is taken for blue, it shows the
		// same region as the camp at (1596, 937).
		assertTrue(looksLike(towerAt(1596, 937), "lan"));
		assertTrue(looksLike(towerAt(1618, 579), "zi"));
		capture(towerAt(1618, 579), ColorType.A_BLUE);
		assertTrue(looksLike(towerAt(1618, 579), "lan"));
		frame();

		// The white tower of level (0, 0) is checked, then red troops are sent at it so units are
		// in the scene for the next frame.
		startLevel(0, 0);
		assertTrue(looksLike(towerAt(772, 582), "hui"));
		towerAt(1604, 927).getMover().setTarget(towerAt(772, 582));
		act(1);
		assertTrue(count(scene, Enemy.class) > 0);
		frame();
	}
}
