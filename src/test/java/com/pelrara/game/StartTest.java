/*
 * Checks the first screen a new player sees: the start menu and its four buttons, level select
 * reached through play, the platform calls from rate and ranking, and the sound switch with its
 * saved preferences. One test instead writes a small JSON layout to a temporary file, loads it
 * into a new stage and checks that nested entries and a number entry with no content still become
 * actors.
 */
package com.pelrara.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.pelrara.game.menu.GameScreen;
import com.pelrara.game.screens.MainScreen;

import lotus.net.center.screen.GameStage;

class StartTest extends GameTestBase {

	@Test
	void startsOnTheMenu() throws Exception {
		assertSame(GameScreen.getInstance(), game.getScreen());
		assertNotNull(find("play"));
		assertNotNull(find("rate"));
		assertNotNull(find("ranking"));
		assertNotNull(find("sound"));
		// A fresh profile opens the first level and saves audio as on.
		Properties saved = savedPrefs();
		assertEquals("true", saved.getProperty("Openmark_0id_0"));
		assertEquals("true", saved.getProperty("music"));
		assertTrue(game.appState.musicEnabled);
	}

	@Test
	void layoutsBuildTheChildrenOfEveryEntryAndEmptyNumbers() throws Exception {
		Path layout = Files.createTempFile("layout", ".json");
		// The button entry has a child of its own and the number entry has no content, so both
		// nesting and an empty number must still produce actors.
		Files.writeString(layout, "{name: root, childs: ["
				+ "{name: button, widgetType: W_BUTTON, up: {fileName: sound_on}, childs: ["
				+ "{name: icon, widgetType: W_SPRITE, fileData: {fileName: play}, childs: []}]},"
				+ "{name: number, widgetType: W_IMAGENUMBER, fileData: {fileName: play}, imageNumberContent: \"\","
				+ " anchor: {x: 0, y: 0}, childs: []}]}");
		GameStage group = new GameStage(game);
		game.uiEditor.loadFromJson(layout.toString(), group, game.getAtlas());
		// The file is deleted right after loading, so the loader has to read it fully during
		// loadFromJson.
		Files.delete(layout);
		assertNotNull(group.findActor("icon"));
		assertNotNull(group.findActor("number"));
	}

	@Test
	void playOpensLevelSelect() {
		tap(find("play"));
		switchScreen();
		assertSame(MainScreen.getInstance(), game.getScreen());
		assertNotNull(MainScreen.getInstance().selectScreen.pager);
		assertFalse(game.isReady());
	}

	@Test
	void rateAndRankingReachThePlatform() {
		tap(find("rate"));
		tap(find("ranking"));
		assertTrue(platform.calls.contains("openRate"));
		// openRanking is logged with the stub's scores appended, so only its prefix is matched.
		assertTrue(platform.calls.stream().anyMatch(c -> c.startsWith("openRanking")));
	}

	@Test
	void soundToggleTurnsAudioOffAndOn() throws Exception {
		// One button switches music and sound together, and each press saves both.
		tap(find("sound"));
		assertFalse(game.appState.musicEnabled);
		assertFalse(game.appState.soundEnabled);
		assertEquals("false", savedPrefs().getProperty("music"));
		assertEquals("false", savedPrefs().getProperty("sound"));

		tap(find("sound"));
		assertTrue(game.appState.musicEnabled);
		assertTrue(game.appState.soundEnabled);
		assertEquals("true", savedPrefs().getProperty("music"));
		assertEquals("true", savedPrefs().getProperty("sound"));
	}
}
