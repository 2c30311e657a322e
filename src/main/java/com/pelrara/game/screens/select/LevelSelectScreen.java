/*
 * Builds the level-selection stage. It plays the choice music, adds the background, loads the
 * chooseui.json layout and inserts a LevelPager below the arrow buttons. Back returns to
 * GameScreen, the arrows move one page at a time, and the star total shown comes from
 * "StarGameNumber". selectLevel keeps a tapped locked tile so that unlockSelected can unlock it
 * later.
 */
package com.pelrara.game.screens.select;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.pelrara.game.menu.GameScreen;
import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.uieditor.project.widget.ImageNumberLabel;
import lotus.net.center.uieditor.project.widget.LitSprite;

public class LevelSelectScreen extends GameStage {

  /**
   * Created on the first selectLevel call and reused afterwards.
   */
  private ConfirmDialog dialog;
  private LevelButton selectedButton;
  public LevelPager pager;

  public LevelSelectScreen(LotusGame game) {
    super(game);

    buildUi();
  }

  private void buildUi() {
    game.audio.playMusic("data/choose/game1.mp3", 0.2f);
    Image logo = new Image(game.getTexture("data/choose/bg.jpg"));
    // The atlas is loaded before loadFromJson reads game.getAtlas().
    game.loadAtlas("data/choose/choose.txt");
    addActor(logo);
    game.uiEditor.loadFromJson("data/choose/chooseui.json", this, game.getAtlas());
    LitSprite back = (LitSprite) findActor("back");
    ImageNumberLabel starLabel = (ImageNumberLabel) findActor("allstarnum");
    pager = new LevelPager(game);
    LitSprite left = (LitSprite) findActor("left");
    LitSprite right = (LitSprite) findActor("right");
    back.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        game.setStage(GameScreen.getInstance());
        game.audio.playSound("data/button.mp3");
      }
    });

      starLabel.setShownChars(""+game.config.getInteger("StarGameNumber"));
    // Inserted just before the "left" actor, so the arrows and the layout actors after them draw
    // over the pager.
    addActorBefore(findActor("left"), pager);

    left.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        pager.scrollPages(-1);
        game.audio.playSound("data/button.mp3");
      }
    });
    right.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        pager.scrollPages(1);
        game.audio.playSound("data/button.mp3");
      }
    });
  }

  /**
   * selectLevel must run first; until then selectedButton is null.
   */
  public void unlockSelected() {
    selectedButton.unlock();
  }

  public void selectLevel(LevelButton levelButton) {
    if (dialog == null) {
      dialog = new ConfirmDialog(game);
    }
    selectedButton = levelButton;
    // Added last, so it draws above the pager and gets touches first.
    addActor(dialog);
  }


}
