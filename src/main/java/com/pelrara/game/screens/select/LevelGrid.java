/*
 * Builds one page of the level selection for a level index. It loads the data/choose/mark.json
 * layout into itself, fills in the star total, level number and background, then adds ten
 * LevelButton tiles. setLevel expects mark.json to define actors named markstarnum, markid and
 * markbg.
 */
package com.pelrara.game.screens.select;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.uieditor.project.widget.ImageNumberLabel;

public class LevelGrid extends GameStage {

  private int levelIndex;

  public LevelGrid(LotusGame game) {
    super(game);
  }

  private String twoDigit(int num) {
    return num >= 10 ? ("" + num) : ("0" + num);
  }

  public void setLevel(int level) {
    levelIndex = level;
    game.uiEditor.loadFromJson("data/choose/mark.json", this, game.getAtlas());
    ImageNumberLabel starLabel = (ImageNumberLabel) findActor("markstarnum");
    ImageNumberLabel idLabel = (ImageNumberLabel) findActor("markid");
    Image bg = (Image) findActor("markbg");
    // The star total is stored under "Star_Unit<level>_Number", e.g. "Star_Unit0_Number" for the
    // first page.
    starLabel.setShownChars(twoDigit(game.config.getInteger("Star_Unit" + levelIndex + "_Number")));
    idLabel.setShownChars(twoDigit(levelIndex + 1));
    bg.setDrawable(new TextureRegionDrawable(game.getRegion("l" + level)));
    for (int i = 0; i < 10; i++) {
      LevelButton button = new LevelButton(game);
      addActor(button);
      button.bind(level, i);
      // Four columns 250 apart and rows 230 apart, starting from (814, 744), fill rows of 4, 4 and
      // 2 tiles. For example, i = 5 is column 1, row 1, at (1064, 514).
      button.setPosition(814 + (i % 4) * 250, 744 - (i / 4) * 230);
    }
  }

}
