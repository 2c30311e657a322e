/*
 * Overlay shown for a locked level: a dimming mask over the whole screen, a frame, and yes and
 * close buttons at fixed coordinates. Yes plays the button sound, calls game.listener.request(0)
 * and removes the dialog. Close only plays the sound and removes it. Removal only detaches the
 * stage, so the same instance can be added again.
 */
package com.pelrara.game.screens.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.uieditor.project.widget.LitSprite;

public class ConfirmDialog extends GameStage {

  public ConfirmDialog(LotusGame game) {
    super(game);
    buildButtons();
  }

  private void buildButtons() {
    Image mask = new Image(game.getRegion("s1"));
    Image select = new Image(game.getRegion("tskuang"));
    LitSprite sureButton = new LitSprite(game.getRegion("yes"));
    LitSprite backButton = new LitSprite(game.getRegion("close"));
    mask.setSize(game.appState.width, game.appState.height);
    // Tints the mask black at 70% opacity, so the screen behind stays faintly visible.
    mask.setColor(0.0F, 0.0F, 0.0F, 0.7f);
    select.setPosition(282.0F, 340.0F);
    sureButton.setPosition(789.0F, 434.0F);
    backButton.setPosition(1570.0F, 825.0F);
    // Adding order is drawing order: the mask at the bottom, then the frame, then the two buttons
    // on top.
    addActor(mask);
    addActor(select);
    addActor(sureButton);
    addActor(backButton);
    sureButton.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        game.audio.playSound("data/button.mp3");
        game.listener.request(0);
        ConfirmDialog.this.remove();
        Gdx.app.log("run___________","dasjdajsdkjakjkj");

      }
    });
    backButton.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        game.audio.playSound("data/button.mp3");
        ConfirmDialog.this.remove();
      }
    });

  }

}
