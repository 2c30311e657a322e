/*
 * One level tile on a selection page. bind reads the tile's unlock flag, best mark and star count
 * from game.config and builds the background, three star slots filled up to the earned count, a
 * two-digit number and a tap listener. bind must be called once after construction, because it
 * creates all the child actors. A tap on an unlocked tile opens the level in StageScreen. A tap on
 * a locked tile hands it to LevelSelectScreen.selectLevel, which shows the confirm dialog and
 * keeps the tile for unlockSelected.
 */
package com.pelrara.game.screens.select;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrara.game.app.screens.stage.LevelPosition;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.screens.MainScreen;
import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.shader.Shaders;
import lotus.net.center.screen.input.ButtonListener;
import lotus.net.center.uieditor.project.widget.ImageNumberLabel;

public class LevelButton extends GameStage {

  private int levelIndex;
  private int buttonIndex;
  private boolean opened;
  private boolean marked;
  private float bestMark;
  private int starCount;

  public LevelButton(LotusGame game) {
    super(game);
    this.opened = false;
    this.marked = false;
    setSize(154.0F, 175.0F);
    this.starCount = 0;
  }

  /**
   * Pads to two digits: 7 gives "07", 12 gives "12".
   */
  private String twoDigit(int num) {
    return num >= 10 ? ("" + num) : ("0" + num);
  }

  /**
   * Persists the unlock under "Openmark_<level>id_<button>", e.g. "Openmark_2id_4", and flushes
   * it. The background is not rebuilt, but draw stops applying the inactive shader.
   */
  public void unlock() {
    game.config.putBoolean("Openmark_" + levelIndex + "id_" + buttonIndex, true);
    opened = true;
    game.config.flush();
  }

  public void bind(int levelIndex, int buttonIndex) {
    this.levelIndex = levelIndex;
    this.buttonIndex = buttonIndex;
    opened = game.config.getBoolean("Openmark_" + this.levelIndex + "id_" + this.buttonIndex);
    bestMark = game.config.getFloat("mark_" + this.levelIndex + "id_" + this.buttonIndex);
    // A best mark of zero means not finished and selects "levelbutton1"; a finished tile uses
    // "levelbutton", shifted 3 units down and left.
    marked = !MathUtils.isZero(bestMark);
    Image bg = new Image(game.getRegion(marked ? "levelbutton" : "levelbutton1"));
    addActor(bg);
    if (marked) {
      bg.setPosition(-3.0F, -3.0F);
    }
    // Three empty "lstar" slots at x 7, 57 and 107. The earned "star" images added at the end of
    // bind sit on the same spots and draw over them because they are added later.
    for (int i = 0; i < 3; i++) {
      Image star = new Image(game.getRegion("lstar"));
      star.setPosition(7 + i * 50, -48.0F);
      addActor(star);
      star.setTouchable(Touchable.disabled);
    }
    ImageNumberLabel label = new ImageNumberLabel();
    label.setFontRegion(game.getRegion("sz1"));
    label.setGlyphChars("0123456789");
    label.rebuildGlyphs();
    // Shows the 1-based number: buttonIndex 0 reads "01", 9 reads "10".
    label.setShownChars(twoDigit(this.buttonIndex + 1));
    label.setPosition(39.0F, 55.0F);
    addActor(label);
    addListener(new ButtonListener() {
      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first pointer counts, and only a release inside the tap square.
        if(pointer==0&&inTapSquare()){
            // Taps are ignored while the pager is dragging or settling, so a swipe that ends on a
            // tile does not open it.
            if (MainScreen.getInstance().selectScreen.pager.isIdle()) {
                if (opened) {
                    game.audio.playSound("data/button.mp3");
                    // Saving this page lets LevelPager, which reads "pageNumber" when it is built,
                    // reopen on the same page.
                    game.config.putInteger("pageNumber", levelIndex);
                    game.config.flush();
                    LevelPosition position = new LevelPosition();
                    position.set(levelIndex, buttonIndex);

                    StageScreen stage = StageScreen.getInstance();
                    stage.setPosition(position);
                    game.setStage(stage);

                } else {
                    MainScreen.getInstance().selectScreen.selectLevel(LevelButton.this);
                }
            }


            super.touchUp(event, x, y, pointer, button);
        }

      }
    });
    starCount = game.config.getInteger("StarNumber_" + levelIndex + "_" + buttonIndex);
    for (int i = 0; i < starCount; i++) {
      Image star = new Image(game.getRegion("star"));
      star.setPosition(7 + i * 50, -48.0F);
      addActor(star);
      star.setTouchable(Touchable.disabled);
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    if (!opened) {
      // Locked tiles draw with Shaders.inactiveShader. Setting the shader back to null afterwards
      // returns the batch to its default for the tiles that follow.
      batch.setShader(Shaders.inactiveShader);
    }
    super.draw(batch, parentAlpha);
    batch.setShader(null);
  }

}
