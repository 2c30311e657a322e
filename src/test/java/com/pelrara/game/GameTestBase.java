/*
 * Gives each test a fresh game. It clears the screens' static singletons, mocks GL so that shaders
 * compile, and runs create on the headless backend with a preferences folder of its own. It then
 * swaps in mocked graphics and input. Tests call frame, tap, drag and act on the test thread, so
 * nothing runs between their calls. Input goes straight to the current screen's stage in 1920 by
 * 1200 stage coordinates with y up, and savedPrefs reads back whatever has been flushed to disk.
 */
package com.pelrara.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.core.GameApp;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.levels.GameSettings;
import com.pelrara.game.menu.GameScreen;
import com.pelrara.game.screens.MainScreen;
import com.pelrara.game.stubs.StubPlatform;

import lotus.net.center.screen.BaseScreen;

/**
 * Starts GameApp on the headless backend with a mocked GL, then drives its frames and input from
 * the test thread.
 */
public abstract class GameTestBase {

	protected GameApp game;
	protected StubPlatform platform;
	/**
	 * Relative to the user's home folder, where the headless backend stores preferences by
	 * default.
	 */
	private String prefsDir;
	/** The time of the next input event, in nanoseconds. */
	private long eventTime;

	@BeforeEach
	void startGame() throws Exception {
		// Each screen keeps itself in a static instance field; setting these to null drops the
		// screens left over from an earlier test's game.
		for (Class<?> screen : new Class<?>[] { GameScreen.class, MainScreen.class, StageScreen.class }) {
			java.lang.reflect.Field instance = screen.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Static state outlives a test, so the intro flag and Enemy's frame cache are reset by
		// hand.
		GameSettings.introEnabled = true;
		Enemy.FRAME_CACHE.clear();
		GL20 gl = mock(GL20.class);
		// Non-zero handles, plus a status of 1 for compile and link, make ShaderProgram accept
		// every shader, including those in Shaders, without a real GL context.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> {
			int pname = call.getArgument(1);
			if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
				((IntBuffer) call.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(call -> {
			int pname = call.getArgument(1);
			if (pname == GL20.GL_LINK_STATUS)
				((IntBuffer) call.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;

		platform = new StubPlatform();
		game = new GameApp(platform, platform);
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// No render loop: the app thread only runs create, and the test renders frames itself.
		config.updatesPerSecond = -1;
		// A new folder per test, named by nanoTime, keeps saved preferences from leaking between
		// tests.
		prefsDir = ".pelrara-test-prefs/" + System.nanoTime() + "/";
		config.preferencesDirectory = prefsDir;
		new HeadlessApplication(game, config) {
			{
				// The instance initializer runs after the HeadlessApplication constructor has
				// started its thread; joining that thread means create has finished before the
				// mocks below replace Gdx.graphics and Gdx.input.
				mainLoopThread.join();
			}
		};
		Graphics graphics = mock(Graphics.class);
		// 1920 by 1200 matches appState's virtual size, so after resize the StretchViewport maps
		// window pixels one to one onto stage units, with y flipped.
		when(graphics.getWidth()).thenReturn(1920);
		when(graphics.getHeight()).thenReturn(1200);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		// Event times come from eventTime, which tap and drag advance by hand.
		when(input.getCurrentEventTime()).thenAnswer(call -> eventTime);
		Gdx.input = input;
		// resume and resize are called here on the test thread, because the render loop never
		// runs.
		game.resume();
		game.resize(1920, 1200);
	}

	@AfterEach
	void deletePrefs() throws IOException {
		Path dir = new File(System.getProperty("user.home"), prefsDir).toPath();
		if (Files.exists(dir))
			Files.walk(dir).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
	}

	/** Renders one frame, which also switches screens when one was asked for. */
	protected void frame() {
		game.render();
	}

	/** Renders the frame that shows the screen asked for with setStage. */
	protected void switchScreen() {
		// Fails the test when no switch is pending, rather than rendering a frame that changes
		// nothing.
		org.junit.jupiter.api.Assertions.assertTrue(game.isReady(), "no screen was asked for");
		frame();
	}

	protected Stage stage() {
		return ((BaseScreen) game.getScreen()).getStage();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Actor> T find(String name) {
		// findActor searches the whole tree by name and returns null when nothing matches. The
		// cast is unchecked, so a wrong type fails only where the result is used.
		return (T) stage().getRoot().findActor(name);
	}

	/** A touch down and up at the actor's centre, through the stage's input handling. */
	protected void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tapAt(p.x, p.y);
	}

	protected void tapAt(float x, float y) {
		// Down and up are 50 ms apart. y becomes 1200 - y because the stage's touch methods take
		// window coordinates with y pointing down, so tapAt(100, 200) sends y 1000.
		eventTime += 50_000_000L;
		stage().touchDown((int) x, (int) (1200 - y), 0, 0);
		eventTime += 50_000_000L;
		stage().touchUp((int) x, (int) (1200 - y), 0, 0);
	}

	/** A touch moved in ten steps from one stage point to another over the given seconds. */
	protected void drag(float x1, float y1, float x2, float y2, float seconds) {
		stage().touchDown((int) x1, (int) (1200 - y1), 0, 0);
		for (int i = 1; i <= 10; i++) {
			// Each step adds seconds / 10 in nanoseconds, so 0.5 s gives 50,000,000 per step. The
			// points are linear: going from x 1500 to 700, the first step lands at 1420.
			eventTime += (long) (seconds * 1e8);
			stage().touchDragged((int) (x1 + (x2 - x1) * i / 10), (int) (1200 - (y1 + (y2 - y1) * i / 10)), 0);
		}
		stage().touchUp((int) x2, (int) (1200 - y2), 0, 0);
	}

	/** Lets the current screen's actors run for the given seconds. */
	protected void act(float seconds) {
		// Steps are a fixed 0.05 s, and the loop runs until their sum reaches the given time, so
		// the time is rounded up to whole steps. Only the current stage acts; no frame is
		// rendered.
		for (float t = 0; t < seconds; t += 0.05f)
			stage().act(0.05f);
	}

	/** The preferences as saved on disk. */
	protected Properties savedPrefs() throws IOException {
		Properties saved = new Properties();
		// The file is named by appState.prefsName inside this test's folder and stored as
		// Properties XML; a profile that was never flushed gives an empty Properties.
		File file = new File(new File(System.getProperty("user.home"), prefsDir), game.appState.prefsName);
		if (file.exists())
			try (FileInputStream in = new FileInputStream(file)) {
				saved.loadFromXML(in);
			}
		return saved;
	}
}
