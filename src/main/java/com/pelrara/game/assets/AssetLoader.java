package com.pelrara.game.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pelrara.game.core.GameApp;
import com.pelrara.game.app.screens.stage.LevelPosition;

/**
 * The menu and game unload methods pass the same paths as their load methods, so a path changed in
 * one must change in the other.
 */
public class AssetLoader {
  private GameApp root;

  public AssetLoader(GameApp game) {
    this.root = game;
  }

  public void loadMenuAssets() {
    root.assetManager.load("data/menu/menu.pack", TextureAtlas.class);
    root.assetManager.load("data/menu/bg.jpg", Texture.class);
    root.assetManager.load("data/button.mp3", Sound.class);
    root.assetManager.load("data/menu/game0.mp3", Music.class);
  }

  public void loadGameAssets(LevelPosition position) {
    System.out.println(position.toString());
    // Both map paths depend on getRow() and toString(). unloadGameAssets needs a position giving
    // the same values, or the rebuilt paths will not match.
    root.assetManager.load("data/game/map/" + position.getRow() + "/bg.jpg", Texture.class);
    root.assetManager.load("data/game/map/" + position.getRow() + "/e0" + position.toString() + "Map.png", Texture.class);
    root.assetManager.load("data/game/game.pack", TextureAtlas.class);
    root.assetManager.load("data/game/red.pack", TextureAtlas.class);
    root.assetManager.load("data/game/blue.pack", TextureAtlas.class);
    root.assetManager.load("data/game/purple.pack", TextureAtlas.class);
    // Requested with the TextureAtlas type like the .pack files, despite its .txt extension;
    // choose.txt is handled the same way.
    root.assetManager.load("data/game/over.txt", TextureAtlas.class);
    root.assetManager.load("data/game/shoot.mp3", Sound.class);
    root.assetManager.load("data/game/die.mp3", Sound.class);
    // data/button.mp3 is requested by the menu, game and choose lists alike.
    root.assetManager.load("data/button.mp3", Sound.class);
    root.assetManager.load("data/game/game2.mp3", Music.class);
    root.assetManager.load("data/game/yellowman.pack", TextureAtlas.class);

  }

  public void unloadMenuAssets() {
    root.assetManager.unload("data/menu/menu.pack");
    root.assetManager.unload("data/menu/bg.jpg");
    root.assetManager.unload("data/button.mp3");
    root.assetManager.unload("data/menu/game0.mp3");
  }

  public void unloadGameAssets(LevelPosition position) {
    root.assetManager.unload("data/game/map/" + position.getRow() + "/bg.jpg");
    root.assetManager.unload("data/game/map/" + position.getRow() + "/e0" + position.toString() + "Map.png");
    root.assetManager.unload("data/game/game.pack");
    root.assetManager.unload("data/game/yellowman.pack");

    root.assetManager.unload("data/game/red.pack");
    root.assetManager.unload("data/game/blue.pack");
    root.assetManager.unload("data/game/purple.pack");
    root.assetManager.unload("data/game/over.txt");
    root.assetManager.unload("data/game/shoot.mp3");
    root.assetManager.unload("data/game/die.mp3");
    root.assetManager.unload("data/button.mp3");
    root.assetManager.unload("data/game/game2.mp3");

  }

  public void loadChooseAssets() {
    root.assetManager.load("data/choose/bg.jpg", Texture.class);
    root.assetManager.load("data/choose/choose.txt", TextureAtlas.class);
    root.assetManager.load("data/choose/game1.mp3", Music.class);
    root.assetManager.load("data/button.mp3", Sound.class);
  }

  public void unloadChooseAssets() {
    root.assetManager.unload("data/choose/bg.jpg");
    root.assetManager.unload("data/choose/choose.txt");
    root.assetManager.unload("data/choose/game1.mp3");
    root.assetManager.unload("data/button.mp3");
  }
}
