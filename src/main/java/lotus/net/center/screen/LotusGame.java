/*
 * Acts as the libGDX Game that owns the services screens reach through it: preferences, JSON,
 * asset manager, audio, controller, scene renderer and one merged texture atlas. create() builds
 * these in a fixed order and parses the saved studio from preferences. Textures and atlases that
 * were requested without being queued first are loaded synchronously and logged. Atlases loaded
 * that way are recorded so reloadAssets can unload them, and reloadAssets also resets the merged
 * atlas, input and listener.
 */
package lotus.net.center.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ScreenUtils;

import lotus.net.center.controller.StageController;
import lotus.net.center.scene.SceneRenderer;
import lotus.net.center.net.LotusStudio;
import lotus.net.center.uieditor.UiEditorBuilder;

/**
 * Holds the shared services for all screens. The ready flag is set only by setStage, and is
 * cleared again by create() and reloadAssets.
 */
public class LotusGame extends Game {

	private boolean ready;

	public Screen stage;

	public InputMultiplexer inputMultiplexer;

	public AssetManager assetManager;

	public AudioManager audio;

	public StageController controller;

	public Texture blankTexture;

	public UiEditorBuilder uiEditor;

	public AppState appState;

	public Preferences config;

	public Json json;

	public SceneRenderer scene;

	public GameListener listener;

	public LotusStudio studio;

	private TextureAtlas atlas;

	private Texture screenshot;

	// 纹理加载参数，过滤方式在 create() 中设为线性
	public TextureLoader.TextureParameter loaderParams = new TextureLoader.TextureParameter();

	private Array<String> pendingAtlases = new Array<String>();

	private int frameCount = 4;

	/**
	 * A duplicate name is logged but still added; findRegion returns the first match, so lookups
	 * keep the earlier region.
	 */
	private void addRegion(TextureRegion region, String name, TextureAtlas atlas) {
		if (atlas.findRegion(name) != null) {
			Gdx.app.error(getClass().getName(), "重复资源名称：" + name);
		}
		atlas.addRegion(name, region);
	}

	private void unloadPendingAtlases() {
		// The fresh atlas drops every merged region, including regions from atlases that stay
		// loaded, until loadAtlas merges them again.
		atlas = new TextureAtlas();

		for (String fn : pendingAtlases) {
			assetManager.unload(fn);
		}

		pendingAtlases.clear();
	}

	/**
	 * 创建示例纹理
	 */
	private void createBlankTexture() {
		// Builds a 20x20 opaque white texture; the pixmap is freed once its pixels have been
		// copied into it.
		Pixmap pixmap = new Pixmap(20, 20, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fillRectangle(0, 0, 20, 20);
		pixmap.fill();
		this.blankTexture = new Texture(20, 20, Pixmap.Format.RGBA8888);
		this.blankTexture.draw(pixmap, 0, 0);
		pixmap.dispose();
	}

	public Pixmap loadPixmap(String path) {
		return new Pixmap(Gdx.files.internal(path));
	}

	@Override
	public void create() {
		loaderParams.minFilter = Texture.TextureFilter.Linear;
		loaderParams.magFilter = Texture.TextureFilter.Linear;

		json = new Json();
		// appState must be assigned before create() runs, since it is dereferenced here.
		this.config = Gdx.app.getPreferences(appState.prefsName);
		// json and config must both exist before this line, because the studio is parsed from a
		// preferences entry.
		this.studio = json.fromJson(LotusStudio.class, config.getString("lotusStudio"));
		appState.setStudio(studio);
		//加载编辑器界面
		uiEditor = new UiEditorBuilder(this);
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		createBlankTexture();
		ready = false;
		controller = new StageController(this);
		//加载资源管理器
		assetManager = new AssetManager();

		audio = new AudioManager(this);
		scene = new SceneRenderer(this);
		setListener(scene);
	}

	public void onTick(int index) {

	}

	public void reloadAssets(TextureRegion targetRegion) {
		// The current screen is disposed before its atlases are unloaded, so a screen must have
		// been set.
		getScreen().dispose();
		unloadPendingAtlases();
		stage.resume();
		scene.setRegion(targetRegion);
		setListener(scene);
		// All input processors are removed, so the next screen must register its own.
		inputMultiplexer.clear();
		ready = false;
	}

	/**
	 * This only queues the files; nothing loads until update() or finishLoading() runs.
	 * queueAssets does the same with the default parameters.
	 */
	public <T> void loadAssets(Class<T> assetType, AssetLoaderParameters<T> loaderParams, String... fileNames) {
		for (String fn : fileNames) {
			assetManager.load(fn, assetType, loaderParams);
		}
	}

	public <T> void queueAssets(Class<T> assetType, String... fileNames) {
		for (String fileName : fileNames) {
			assetManager.load(fileName, assetType);
		}
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}

	/***
	 * 获取纹理，如果没有找到对应的纹理就加载
	 */
	public Texture getTexture(String fileName) {
		// Fallback for a texture that was never queued: it is queued with linear filtering,
		// logged, then loaded by a blocking finishLoading(), which also finishes any other queued
		// assets.
		if (!assetManager.isLoaded(fileName)) {
			loadAssets(Texture.class, loaderParams, fileName);
			Gdx.app.error(this.getClass().getName(), "没有加载：" + fileName);
			assetManager.finishLoading();
		}
		return assetManager.get(fileName);
	}

	@Override
	public void render() {
		super.render();
	}

	public void setStage(Screen stage) {
		this.stage = stage;
		ready = true;
	}

	public TextureRegion getRegion(String regionName) {
		// Returns null when no merged region has this name, including after reloadAssets.
		return getAtlas().findRegion(regionName);
	}

	public TextureAtlas loadAtlas(String fileName) {
		if (!assetManager.isLoaded(fileName)) {
			queueAssets(TextureAtlas.class, fileName);
			Gdx.app.error(getClass().getName(), "没有加载：" + fileName);
			assetManager.finishLoading();
			// Only atlases loaded on demand are recorded, so atlases loaded elsewhere are not
			// unloaded later.
			pendingAtlases.add(fileName);
		}
		// 把已加载图集中的区域并入总图集
		for (TextureAtlas.AtlasRegion region : assetManager.<TextureAtlas> get(fileName).getRegions()) {
			addRegion(region, region.name, getAtlas());
		}
		return atlas;
	}

	public void resetScene() {
		setScreen(stage);
		scene.reset();
	}

	public boolean isReady() {
		return ready;
	}

	public TextureRegion captureScreen() {
		Pixmap base = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		if (screenshot != null) {
			// Only one screenshot texture exists at a time, so any region returned earlier becomes
			// invalid here.
			screenshot.dispose();
			screenshot = null;
		}
		screenshot = new Texture(base);
		TextureRegion reg = new TextureRegion(screenshot);
		// OpenGL returns framebuffer rows bottom-up, so the region is flipped vertically to appear
		// upright.
		reg.flip(false, true);
		base.dispose();
		return reg;
	}

	public TextureAtlas getAtlas() {
		if (atlas == null) {
			atlas = new TextureAtlas();
		}
		return atlas;
	}

}
