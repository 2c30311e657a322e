/*
 * Reaches the level select screen through the menu's play button, then checks it through taps,
 * drags and direct pager calls. Covered are its six pages of ten tiles, the saved page, the
 * numbers, stars and locks, the unlock request to the platform, leaving by back button or key,
 * music pausing, and the pager's settling and bounds. Values are found by actor name, by image
 * region name or through reflection; preferences are read either in memory through game.config or
 * on disk through savedPrefs.
 */
package com.pelrara.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.menu.GameScreen;
import com.pelrara.game.screens.MainScreen;
import com.pelrara.game.screens.select.ConfirmDialog;
import com.pelrara.game.screens.select.LevelButton;
import com.pelrara.game.screens.select.LevelGrid;
import com.pelrara.game.screens.select.LevelPager;
import com.pelrara.game.screens.select.LevelSelectScreen;

import lotus.net.center.screen.shader.Shaders;
import lotus.net.center.uieditor.project.widget.ImageNumberLabel;

class LevelSelectTest extends GameTestBase {

	private LevelSelectScreen select;
	private LevelPager pager;

	/**
	 * Needs the menu to be the current screen, as it is after startGame; the select screen is then
	 * taken from MainScreen's selectScreen field.
	 */
	private void openLevelSelect() {
		tap(find("play"));
		switchScreen();
		select = MainScreen.getInstance().selectScreen;
		pager = select.pager;
	}

	private <T> List<T> children(Group group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor child : group.getChildren())
			if (type.isInstance(child))
				found.add(type.cast(child));
		return found;
	}

	private LevelButton tile(int page, int level) {
		// page and level are zero-based indices into the pager's LevelGrid children and then into
		// each grid's LevelButton children, in child order.
		return children(children(pager, LevelGrid.class).get(page), LevelButton.class).get(level);
	}

	private static String shown(ImageNumberLabel label) throws Exception {
		// Reads the private shownChars field, which holds the text an ImageNumberLabel shows.
		java.lang.reflect.Field field = ImageNumberLabel.class.getDeclaredField("shownChars");
		field.setAccessible(true);
		return (String) field.get(label);
	}

	private long regionCount(LevelButton tile, String region) {
		// Counts a tile's Image children whose atlas region has exactly that name, so "star" does
		// not also count "lstar".
		return children(tile, Image.class).stream().filter(image -> region.equals(
				((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name)).count();
	}

	@Test
	void sixPagesOfTenTilesOpenOnTheSavedPage() {
		// Put without a flush, so the screen sees it through the same in-memory preferences; page
		// 3 sits at x -3 * 1920 = -5760.
		game.config.putInteger("pageNumber", 3);
		openLevelSelect();
		assertEquals(6, children(pager, LevelGrid.class).size());
		for (LevelGrid grid : children(pager, LevelGrid.class))
			assertEquals(10, children(grid, LevelButton.class).size());
		assertEquals(3, pager.getPageIndex());
		assertEquals(-3 * 1920, pager.getX());
	}

	@Test
	void dragAndArrowsChangeThePage() {
		openLevelSelect();
		// A drag 800 px to the left is more than a third of the 1920 px page, so the pager settles
		// on page 1 at x -1920.
		drag(1500, 600, 700, 600, 0.5f);
		act(0.6f);
		assertEquals(1, pager.getPageIndex());
		assertEquals(-1920, pager.getX(), 1);
		assertTrue(pager.isIdle());

		tap(find("right"));
		act(0.6f);
		assertEquals(2, pager.getPageIndex());
		tap(find("left"));
		act(0.6f);
		assertEquals(1, pager.getPageIndex());
		assertEquals(-1920, pager.getX(), 1);
	}

	@Test
	void pagesAndTilesShowNumbersStarsAndLocks() throws Exception {
		game.config.putInteger("StarGameNumber", 5);
		game.config.putInteger("Star_Unit0_Number", 5);
		game.config.putFloat("mark_0id_0", 20.5f);
		game.config.putInteger("StarNumber_0_0", 2);
		openLevelSelect();
		// The total star count shows "5" without padding, while each page's star count and page
		// number show with two digits.
		assertEquals("5", shown((ImageNumberLabel) find("allstarnum")));
		LevelGrid first = children(pager, LevelGrid.class).get(0);
		LevelGrid second = children(pager, LevelGrid.class).get(1);
		assertEquals("05", shown((ImageNumberLabel) first.findActor("markstarnum")));
		assertEquals("01", shown((ImageNumberLabel) first.findActor("markid")));
		assertEquals("00", shown((ImageNumberLabel) second.findActor("markstarnum")));
		assertEquals("02", shown((ImageNumberLabel) second.findActor("markid")));

		// Tile 0 of page 0 is open with 2 saved stars and shows 2 star and 3 lstar images. Tile 1
		// is not open and shows levelbutton1 with no stars. The tenth tile shows "10".
		assertEquals(1, regionCount(tile(0, 0), "levelbutton"));
		assertEquals(2, regionCount(tile(0, 0), "star"));
		assertEquals(3, regionCount(tile(0, 0), "lstar"));
		assertEquals(1, regionCount(tile(0, 1), "levelbutton1"));
		assertEquals(0, regionCount(tile(0, 1), "star"));
		assertEquals("10", shown(children(tile(0, 9), ImageNumberLabel.class).get(0)));

		// A spied batch records setShader, which shows that a tile that is not open draws with the
		// greyscale shader.
		SpriteBatch batch = spy(new SpriteBatch());
		batch.begin();
		tile(0, 1).draw(batch, 1);
		verify(batch).setShader(Shaders.inactiveShader);
		batch.end();
	}

	@Test
	void anOpenedTileStartsItsLevel() throws Exception {
		// Opens tile 4 of page 1; its level position prints as "205". Tapping it must also have
		// flushed page 1 as pageNumber.
		game.config.putBoolean("Openmark_1id_4", true);
		openLevelSelect();
		pager.scrollPages(1);
		act(0.6f);
		tap(tile(1, 4));
		switchScreen();
		assertSame(StageScreen.getInstance(), game.getScreen());
		assertEquals("205", StageScreen.getInstance().getPosition().toString());
		assertEquals("1", savedPrefs().getProperty("pageNumber"));
	}

	@Test
	void aLockedTileAsksThePlatformWhichDoesNotGrant() throws Exception {
		openLevelSelect();
		tap(tile(0, 1));
		ConfirmDialog dialog = children(select, ConfirmDialog.class).get(0);
		// Taps 5 px right of and above the point 789, 434; the other point used below is 1570,
		// 825.
		tapAt(789 + 5, 434 + 5);
		// With granting off, the request is recorded as not granted, the dialog closes, no screen
		// is asked for, and the tile stays closed on disk.
		assertTrue(platform.calls.contains("request 0 not granted"));
		assertNull(dialog.getParent());
		assertFalse(game.isReady());
		assertNull(savedPrefs().getProperty("Openmark_0id_1"));

		tap(tile(0, 1));
		assertSame(select, dialog.getParent());
		// The second point closes the dialog without sending a second request to the platform.
		tapAt(1570 + 5, 825 + 5);
		assertNull(dialog.getParent());
		assertEquals(1, platform.calls.stream().filter(c -> c.startsWith("request")).count());
	}

	@Test
	void aGrantedRequestUnlocksTheTile() throws Exception {
		openLevelSelect();
		// With granting on, the same taps save Openmark_0id_1 as true, and tile 1 of page 0 then
		// starts level "102".
		platform.setGranting(true);
		tap(tile(0, 1));
		tapAt(789 + 5, 434 + 5);
		assertEquals("true", savedPrefs().getProperty("Openmark_0id_1"));
		tap(tile(0, 1));
		switchScreen();
		assertEquals("102", StageScreen.getInstance().getPosition().toString());
	}

	@Test
	void backButtonAndBackKeyReturnToTheMenu() {
		openLevelSelect();
		tap(find("back"));
		switchScreen();
		assertSame(GameScreen.getInstance(), game.getScreen());

		openLevelSelect();
		// Escape reaches the back-key listener that BaseScreen adds in show.
		stage().keyDown(Input.Keys.ESCAPE);
		switchScreen();
		assertSame(GameScreen.getInstance(), game.getScreen());
	}

	@Test
	void musicPausesAndResumesWithTheApp() {
		openLevelSelect();
		Music music = mock(Music.class);
		// A mock replaces the playing music, so the test can verify that pause and resume are
		// passed on to it.
		game.audio.music = music;
		game.pause();
		verify(music).pause();
		game.resume();
		verify(music).play();
	}

	@Test
	void pagerSettlesPastAThirdOfTheWidthAndClamps() {
		openLevelSelect();
		// -1920 / 3 is -640 in integer division: x -630 falls short of a third and keeps page 0,
		// while x -650 passes it and gives page 1.
		pager.setX(-1920 / 3 + 10);
		pager.setState(2);
		assertEquals(0, pager.getPageIndex());
		act(0.6f);
		pager.setX(-1920 / 3 - 10);
		pager.setState(2);
		assertEquals(1, pager.getPageIndex());
		act(0.6f);

		// Scrolling clamps at both ends: two steps back from page 1 stop at 0, seven steps forward
		// stop at the last page, 5, and a long drag left from there keeps page 5.
		pager.scrollPages(-1);
		act(0.6f);
		pager.scrollPages(-1);
		act(0.6f);
		assertEquals(0, pager.getPageIndex());
		for (int i = 0; i < 7; i++) {
			pager.scrollPages(1);
			act(0.6f);
		}
		assertEquals(5, pager.getPageIndex());
		assertEquals(-5 * 1920, pager.getX(), 1);
		drag(1500, 600, 300, 600, 0.5f);
		act(0.6f);
		assertEquals(5, pager.getPageIndex());
		assertEquals(-5 * 1920, pager.getX(), 1);
	}

	@Test
	void pagerDragIsBoundedAtBothEnds() {
		openLevelSelect();
		stage().touchDown(300, 600, 0, 0);
		// A 1200 px drag to the right from page 0 moves the pager only as far as x 100, and on
		// release it settles back to 0.
		stage().touchDragged(1500, 600, 0);
		assertEquals(100, pager.getX());
		stage().touchUp(1500, 600, 0, 0);
		act(0.6f);
		assertEquals(0, pager.getPageIndex());
		assertEquals(0, pager.getX(), 1);
	}

	@Test
	void pagerIgnoresInputWhileSettling() {
		openLevelSelect();
		pager.scrollPages(1);
		assertFalse(pager.isIdle());
		// While the first scroll is still settling, a second scroll, a drag and a tile tap are all
		// ignored: x does not move, no screen is asked for, and the pager ends on page 1, not 2.
		pager.scrollPages(1);
		float x = pager.getX();
		drag(1500, 600, 500, 600, 0.5f);
		assertEquals(x, pager.getX());
		tap(tile(0, 0));
		assertFalse(game.isReady());
		act(0.6f);
		assertEquals(1, pager.getPageIndex());
		assertTrue(pager.isIdle());
	}
}
