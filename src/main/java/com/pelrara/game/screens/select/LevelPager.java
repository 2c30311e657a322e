/*
 * Horizontal pager holding six LevelGrid pages side by side, each appState.width wide; page p is
 * shown when the pager sits at x = -p * width. A state machine goes from idle to dragging on pan,
 * to settling on release, and back to idle when a 0.5 second slide to the chosen page ends. The
 * first page shown is the saved "pageNumber". The dragging flag means a fling or an arrow button
 * has already chosen the page, so settling skips the distance check.
 */
package com.pelrara.game.screens.select;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;

public class LevelPager extends GameStage {

  private int pageIndex;
  private int state;
  private boolean dragging;

  /**
   * Values held in the int state field, whose default of 0 is idle.
   */
  private final byte STATE_IDLE = 0;
  private final byte STATE_DRAGGING = 1;
  private final byte STATE_SETTLING = 2;

  public LevelPager(final LotusGame game) {
    super(game);
    pageIndex = game.config.getInteger("pageNumber");
    for (int i = 0; i < 6; i++) {
      LevelGrid grid = new LevelGrid(game);
      grid.setSize(game.appState.width, 1100.0F);
      grid.setLevel(i);
      grid.setPosition(game.appState.width * i, 0.0F);
      addActor(grid);
    }
    setSize(game.appState.width * 6, 1100.0F);

    addListener(new ActorGestureListener() {

      @Override
      public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        super.pan(event, x, y, deltaX, deltaY);
        // Pans are ignored while the slide animation runs.
        if (state != STATE_SETTLING) {
          setState(STATE_DRAGGING);
          LevelPager.this.moveBy(deltaX, 0.0F);
          // Bounds getX() to the range from -5*width-100 up to 100. With width 1920 the lower bound
          // is -9700.
          if (LevelPager.this.getX() > 100.0F) {
            LevelPager.this.setX(100.0F);
          }
          if (LevelPager.this.getX() < -game.appState.width * 5 - 100) {
            LevelPager.this.setX(-game.appState.width * 5 - 100);
          }
        }
      }

      @Override
      public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        super.fling(event, velocityX, velocityY, button);
        // A fling during a drag picks the page by direction alone: a leftward fling (negative
        // velocityX) goes to the next page.
        if (state == STATE_DRAGGING) {
          dragging = true;
          changePage(velocityX < 0);
        }
      }

      @Override
      public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) {
          super.touchDown(event, x, y, pointer, button);
        }
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) {
          super.touchUp(event, x, y, pointer, button);
          // Releasing after a pan starts settling; a tap with no pan leaves the state idle.
          if (state == STATE_DRAGGING) {
            setState(STATE_SETTLING);
          }
        }
      }

    });

    setPosition(-getPageIndex() * game.appState.width, 0.0F);
  }

  /**
   * When left is true the pager moves to the next page; the index stays within 0 to 5.
   */
  private void changePage(boolean left) {
    pageIndex += left ? 1 : -1;
    pageIndex = Math.max(0, pageIndex);
    pageIndex = Math.min(5, pageIndex);
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public boolean isIdle() {
    return state == STATE_IDLE;
  }

  public void setState(int state) {
    // Re-entering the current state does nothing, so a repeated setState(STATE_SETTLING) does not
    // start another slide.
    if (this.state == state) {
      return;
    }
    this.state = state;
    switch (state) {
      case STATE_IDLE:
        dragging = false;
        break;
      case STATE_SETTLING:
        // a slow drag past a third of the page width changes the page
        if (!dragging) {
          // With width 1920 on page 2 the rest position is -3840. A position below -4480 goes to
          // page 3, above -3200 to page 1, and anything in between slides back.
          if (getX() < -getPageIndex() * game.appState.width - game.appState.width / 3) {
            changePage(true);
          } else if (getX() > -getPageIndex() * game.appState.width + game.appState.width / 3) {
            changePage(false);
          }
        }
        addAction(Actions.sequence(Actions.moveTo(-getPageIndex() * game.appState.width, 0.0F, 0.5f), Actions.run(new Runnable() {
          public void run() {
            setState(STATE_IDLE);
          }
        })));
        break;
    }

  }

  /**
   * Arrow-button paging. It does nothing unless idle, clamps the new index to 0 to 5, and sets
   * dragging so settling keeps that index. On page 5, a step of 1 stays on 5 and still runs the
   * slide.
   */
  public void scrollPages(int step) {
    if (state == STATE_IDLE) {
      pageIndex += step;
      pageIndex = Math.max(0, pageIndex);
      pageIndex = Math.min(5, pageIndex);
      dragging = true;
      setState(STATE_SETTLING);
      addAction(Actions.sequence(Actions.moveTo(-getPageIndex() * game.appState.width, 0.0F, 0.5f), Actions.run(new Runnable() {
        public void run() {
          setState(STATE_IDLE);
        }
      })));

    }
  }

}
