/*
 * Queues and releases the libGDX AssetManager entries for three groups: the menu, the level-choice
 * screen and a game level. Each load method has an unload twin that names the same paths. A path
 * changed in one must also change in the other, or the unload names an asset that was never
 * queued. The AssetManager reference-counts each path, so data/button.mp3, which all three groups
 * queue, stays loaded until every group that queued it has released it. The load methods only
 * queue files; they are read when the manager works through its queue.
 */
package com.pelrara.game.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pelrara.game.core.GameApp;
import com.pelrara.game.app.screens.stage.LevelPosition;

public class AssetLoader {
  /**
   * Game whose assetManager every method uses; set once in the constructor.
   */
  private GameApp game;

  public AssetLoader(GameApp game) {
    this.game = game;
  }

  public void loadMenuAssets() {
    game.assetManager.load("data/menu/menu.pack", TextureAtlas.class);
    game.assetManager.load("data/menu/bg.jpg", Texture.class);
    game.assetManager.load("data/button.mp3", Sound.class);
    game.assetManager.load("data/menu/game0.mp3", Music.class);
  }

  /**
   * Two paths depend on the level: the background comes from the folder for position.getRow(), and
   * the map image name also embeds position.toString(). The other paths are the same for every
   * level.
   */
  public void loadGameAssets(LevelPosition position) {
    System.out.println(position.toString());
    game.assetManager.load("data/game/map/" + position.getRow() + "/bg.jpg", Texture.class);
    game.assetManager.load("data/game/map/" + position.getRow() + "/e0" + position.toString() + "Map.png", Texture.class);
    game.assetManager.load("data/game/game.pack", TextureAtlas.class);
    game.assetManager.load("data/game/red.pack", TextureAtlas.class);
    game.assetManager.load("data/game/blue.pack", TextureAtlas.class);
    game.assetManager.load("data/game/purple.pack", TextureAtlas.class);
    game.assetManager.load("data/game/over.txt", TextureAtlas.class);
    game.assetManager.load("data/game/shoot.mp3", Sound.class);
    game.assetManager.load("data/game/die.mp3", Sound.class);
    game.assetManager.load("data/button.mp3", Sound.class);
    game.assetManager.load("data/game/game2.mp3", Music.class);
    game.assetManager.load("data/game/yellowman.pack", TextureAtlas.class);

  }

  public void unloadMenuAssets() {
    game.assetManager.unload("data/menu/menu.pack");
    game.assetManager.unload("data/menu/bg.jpg");
    game.assetManager.unload("data/button.mp3");
    game.assetManager.unload("data/menu/game0.mp3");
  }

  /**
   * Needs a position with the same getRow() and toString() as the one passed to loadGameAssets,
   * because the two level-specific paths are rebuilt here from it.
   */
  public void unloadGameAssets(LevelPosition position) {
    game.assetManager.unload("data/game/map/" + position.getRow() + "/bg.jpg");
    game.assetManager.unload("data/game/map/" + position.getRow() + "/e0" + position.toString() + "Map.png");
    game.assetManager.unload("data/game/game.pack");
    game.assetManager.unload("data/game/yellowman.pack");

    game.assetManager.unload("data/game/red.pack");
    game.assetManager.unload("data/game/blue.pack");
    game.assetManager.unload("data/game/purple.pack");
    game.assetManager.unload("data/game/over.txt");
    game.assetManager.unload("data/game/shoot.mp3");
    game.assetManager.unload("data/game/die.mp3");
    game.assetManager.unload("data/button.mp3");
    game.assetManager.unload("data/game/game2.mp3");

  }

  public void loadChooseAssets() {
    game.assetManager.load("data/choose/bg.jpg", Texture.class);
    game.assetManager.load("data/choose/choose.txt", TextureAtlas.class);
    game.assetManager.load("data/choose/game1.mp3", Music.class);
    game.assetManager.load("data/button.mp3", Sound.class);
  }

  public void unloadChooseAssets() {
    game.assetManager.unload("data/choose/bg.jpg");
    game.assetManager.unload("data/choose/choose.txt");
    game.assetManager.unload("data/choose/game1.mp3");
    game.assetManager.unload("data/button.mp3");
  }
}
