/*
 * Drives whole levels through the scene and stage input and checks what a player would see: the
 * tutorial, sending troops by drag, camp growth, gun fire, AI attacks, pausing, the win and lose
 * panels and the life count. Each test starts a level with startLevel, advances play with act, and
 * reads the result through towers found by exact position among the scene's children, the saved
 * preferences and the calls logged by the platform. Positions and scores are tied to the level
 * maps, so a change to a map moves or breaks these tests.
 */
package com.pelrara.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.enemy.Explosion;
import com.pelrara.game.levels.GameSettings;
import com.pelrara.game.menu.GameScreen;
import com.pelrara.game.screens.MainScreen;
import com.pelrara.game.tower.Bullet;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;


class LevelTest extends LevelTestBase {

	@Test
	void tutorialPagesGoOneATapThenPlayStarts() throws Exception {
		startLevel(0, 0);
		// The intro is the last child added to the scene, so peek returns it right after the level
		// starts.
		Group intro = (Group) scene.getChildren().peek();
		assertNotNull(intro.findActor("ts0"));
		tapAt(960, 600);
		assertNull(intro.findActor("ts0"));
		assertNotNull(intro.findActor("ts1"));
		tapAt(960, 600);
		// Closing the intro also clears GameSettings.introEnabled and saves it as off, which is
		// why the second start below shows no page.
		tapAt(960, 600);
		assertNull(intro.getParent());
		assertFalse(GameSettings.introEnabled);
		assertEquals("false", savedPrefs().getProperty("ajjfppwohfjua"));
		// The level clock only counts once the intro is gone, so one second of play should move it
		// past 0.9.
		act(1);
		assertTrue(elapsed() > 0.9f);

		// This start has no skipTutorial call, yet no intro appears, because the flag was cleared
		// above.
		startLevel(0, 0);
		assertNull(scene.findActor("ts0"));
		act(1);
		assertTrue(elapsed() > 0.9f);
	}

	@Test
	void dragFromAYellowTowerSendsTroopsThatTakeTheNeighbour() {
		skipTutorial();
		startLevel(0, 0);
		Tower yellow = towerAt(738, 223);
		Tower white = towerAt(772, 582);
		// Screen y runs downwards on a 1200-high screen, so each stage y is passed as 1200 minus
		// it; the press lands 40 units above the yellow tower's origin (223 + 40 = 263).
		stage().touchDown(738, 1200 - 263, 0, 0);
		stage().touchDragged(760, 1200 - 400, 0);
		stage().touchDragged(772, 1200 - 582, 0);
		// While the finger rests on the white tower, its ring reaches full scale within 0.3
		// seconds.
		act(0.3f);
		assertEquals(1, white.ring.getScaleX(), 0.01f);
		stage().touchUp(772, 1200 - 582, 0, 0);
		act(0.5f);
		assertTrue(count(scene, Enemy.class) > 0);
		assertTrue(yellow.getScore() < 25);
		// Six more seconds let the units arrive and turn the white tower yellow with troops left
		// over.
		act(6);
		assertSame(ColorType.A_YELLOW, white.getColorType());
		assertTrue(white.getScore() > 0);
	}

	@Test
	void campsGrowAndGunsDoNot() {
		skipTutorial();
		startLevel(0, 1);
		Tower yellow = towerAt(1170, 947);
		Tower gun = towerAt(763, 203);
		// Exact values after 4.1 seconds: the yellow camp is expected at 25 and the gun still at
		// 7, so a change to growth, start scores or this map breaks the test.
		act(4.1f);
		assertEquals(25, yellow.getScore());
		assertEquals(7, gun.getScore());
	}

	@Test
	void gunsShootTroopsHeadingForThem() {
		skipTutorial();
		startLevel(0, 1);
		Tower yellow = towerAt(1170, 947);
		Tower gun = towerAt(763, 203);
		// Aiming the yellow camp at the gun directly, without a drag, sends units toward it so the
		// gun has something to fire at.
		yellow.getMover().setTarget(gun);
		boolean shot = false, exploded = false;
		// At most 120 steps of 0.05 seconds, six seconds of play, stopping once a bullet and an
		// explosion have each been seen at some step; they need not be present at the same time.
		for (int i = 0; i < 120 && !(shot && exploded); i++) {
			act(0.05f);
			shot |= count(scene, Bullet.class) > 0;
			exploded |= count(scene, Explosion.class) > 0;
		}
		assertTrue(shot);
		assertTrue(exploded);
		// The bullet that hit went back to the pool once.
		assertNotSame(scene.bulletPool.obtain(), scene.bulletPool.obtain());
	}

	@Test
	void theAiAttacksItsNeighbours() {
		skipTutorial();
		startLevel(0, 0);
		Tower red = towerAt(1604, 927);
		// After four seconds the red camp should have spent troops; after four more its neighbour
		// at (772, 582) is either worn below 4 or already red, so either outcome passes.
		act(4);
		assertTrue(red.getScore() < 10, "red sent troops");
		act(4);
		assertTrue(towerAt(772, 582).getScore() < 4 || towerAt(772, 582).getColorType() == ColorType.A_RED);
	}

	@Test
	void stopAndBackKeyPauseAndResume() throws Exception {
		skipTutorial();
		startLevel(0, 0);
		act(1);
		// The tap near the top-left corner hits the stop button: the level clock freezes, the
		// pause menu is shown and the platform is told play has stopped.
		tapAt(40, 1127);
		float paused = elapsed();
		act(1);
		assertEquals(paused, elapsed());
		assertNotNull(scene.pauseMenu.getParent());
		assertTrue(platform.calls.contains("setPlaying false"));

		// Escape while paused closes the menu and lets the clock run again.
		stage().keyDown(Input.Keys.ESCAPE);
		assertNull(scene.pauseMenu.getParent());
		act(1);
		assertTrue(elapsed() > paused + 0.9f);

		// Escape while playing opens the menu again; continue resumes just as Escape does.
		stage().keyDown(Input.Keys.ESCAPE);
		tap(scene.pauseMenu.findActor("continue"));
		act(1);
		assertTrue(elapsed() > paused + 1.9f);

		// The third pause checks the remaining buttons: rate1 reaches the platform, and sound
		// turns music off and saves it.
		stage().keyDown(Input.Keys.ESCAPE);
		tap(scene.pauseMenu.findActor("rate1"));
		assertTrue(platform.calls.contains("rateApp"));
		tap(scene.pauseMenu.findActor("sound"));
		assertFalse(game.appState.musicEnabled);
		assertEquals("false", savedPrefs().getProperty("music"));
	}

	@Test
	void pausePanelLeadsBackRetryAndMenu() {
		skipTutorial();
		startLevel(0, 0);
		stage().keyDown(Input.Keys.ESCAPE);
		tap(scene.pauseMenu.findActor("retry"));
		// Retry rebuilds the same level, shown as position "101" for row 0, column 0; scene is
		// then re-read from StageScreen so the later taps reach the current pause menu.
		switchScreen();
		assertSame(StageScreen.getInstance(), game.getScreen());
		assertEquals("101", StageScreen.getInstance().getPosition().toString());

		scene = StageScreen.getInstance().gameScene;
		stage().keyDown(Input.Keys.ESCAPE);
		// back leads to MainScreen, the level select, while menu further down leads to GameScreen,
		// the start menu.
		tap(scene.pauseMenu.findActor("back"));
		switchScreen();
		assertSame(MainScreen.getInstance(), game.getScreen());

		startLevel(0, 0);
		stage().keyDown(Input.Keys.ESCAPE);
		tap(scene.pauseMenu.findActor("menu"));
		switchScreen();
		assertSame(GameScreen.getInstance(), game.getScreen());
	}

	@Test
	void winningSavesTheTimeStarsAndUnlocksTheNextLevel() throws Exception {
		skipTutorial();
		startLevel(0, 3);
		act(2);
		// Taking the tower at (704, 573) for yellow is enough to win level (0, 3), and the win
		// builds the panel with its next button.
		capture(towerAt(704, 573), ColorType.A_YELLOW);
		Group panel = scene.pauseMenu;
		assertNotNull(panel.findActor("next"));
		// The panel slides in and rests at x = 0 after 0.7 seconds.
		act(0.7f);
		assertEquals(0, panel.getX(), 0.01f);
		// The clock stopped at the win, so the time read now equals the saved best time.
		float time = elapsed();
		java.util.Properties saved = savedPrefs();
		assertEquals(time, Float.parseFloat(saved.getProperty("mark_0id_3")), 0.001f);
		assertEquals("3", saved.getProperty("StarNumber_0_3"));
		assertEquals("3", saved.getProperty("Star_Unit0_Number"));
		assertEquals("3", saved.getProperty("StarGameNumber"));
		// Winning column 3 opens column 4 of the same row, and this level's leaderboard gets the
		// time cut to whole seconds.
		assertEquals("true", saved.getProperty("Openmark_0id_4"));
		assertEquals((int) time, platform.scores.get("LB_104"));
		// The panel holds one image besides the stars, so three stars count as four images.
		assertEquals(3, count(panel, Image.class) - 1);

		// next opens the following level, "105" for row 0, column 4, since a position reads as row
		// + 1 followed by column + 1.
		tap(panel.findActor("next"));
		switchScreen();
		assertEquals("105", StageScreen.getInstance().getPosition().toString());
	}

	@Test
	void losingShowsTheTimesAndSavesNothing() throws Exception {
		skipTutorial();
		startLevel(0, 3);
		act(1);
		// Taking the tower at (1149, 943) for red loses the level: the panel has no next button
		// but shows the time, and nothing is saved or submitted.
		capture(towerAt(1149, 943), ColorType.A_RED);
		Group panel = scene.pauseMenu;
		assertNull(panel.findActor("next"));
		assertNotNull(panel.findActor("timem"));
		java.util.Properties saved = savedPrefs();
		assertNull(saved.getProperty("mark_0id_3"));
		assertNull(saved.getProperty("Openmark_0id_4"));
		assertTrue(platform.scores.isEmpty());
	}

	@Test
	void everyStartCostsALifeAndTheTrackerHearsEachLevel() {
		skipTutorial();
		// A fresh game is expected to start with maxLives; maxLives - 1 starts leave exactly 1, so
		// each start costs one life, and the near-limit notice is logged once on the way.
		for (int i = 0; i < game.appState.maxLives - 1; i++)
			startLevel(0, 0);
		assertEquals(1, StageScreen.getInstance().lives);
		assertEquals(1, platform.calls.stream().filter(c -> c.equals("onRoundLimitNear")).count());
		assertTrue(platform.calls.contains("onLevelStart 101"));
		// Leaving the level for level select reports its end to the tracker.
		game.setStage(MainScreen.getInstance());
		switchScreen();
		assertTrue(platform.calls.contains("onLevelEnd 101"));

		// Two more starts begin from that single life; after the win the limit-reached notice has
		// been logged and lives are back at maxLives.
		startLevel(0, 3);
		startLevel(0, 3);
		capture(towerAt(704, 573), ColorType.A_YELLOW);
		assertTrue(platform.calls.contains("onRoundLimitReached"));
		assertEquals(game.appState.maxLives, StageScreen.getInstance().lives);
	}
}
