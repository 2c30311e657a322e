/*
 * Runs one level. startLevel loads the map file named from the screen's LevelPosition, builds
 * Tower actors from its nodes, links them by neighbour index, and registers enemy colour types and
 * AI-owned towers with a TargetManager. An int state gates act, so time and enemy updates advance
 * only while playing. setState builds the pause, lost or win menu on entering those states, and
 * bindButtons wires whichever named buttons the loaded layout contains. On a win or loss,
 * updateMarks writes best times, stars and unlocks to game.config and shows them. Levels are
 * ordered row by row, with ten columns per row.
 */
package com.pelrara.game.app.screens.stage.scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.pelrara.game.levels.GameSettings;
import com.pelrara.game.levels.LeaderboardIds;
import com.pelrara.game.levels.LevelSizes;
import com.pelrara.game.screens.MainScreen;
import com.pelrara.game.menu.GameScreen;
import com.pelrara.game.app.screens.stage.LevelPosition;
import com.pelrara.game.app.screens.stage.StageScreen;
import com.pelrara.game.enemy.Enemy;
import com.pelrara.game.enemy.Explosion;
import com.pelrara.game.tower.Bullet;
import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.Tower;
import com.pelrara.game.tower.targeting.TargetManager;
import com.pelrara.map.model.MapNode;
import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.GdxUtils;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.input.ButtonListener;
import lotus.net.center.uieditor.UiEditorBuilder;
import lotus.net.center.uieditor.project.widget.ImageNumberLabel;
import lotus.net.center.uieditor.project.widget.LitSprite;

import java.util.Comparator;
import java.util.Iterator;

public class GameScene extends GameStage {
    /**
     * Starts at stateStart (0), the Java int default; only setState changes it, and only to a
     * different value.
     */
    private int state;
    /**
     * Seconds spent in statePlaying for this level. startLevel resets it and only act advances it,
     * so paused, intro and end-screen time are excluded. It is the result compared with stored
     * best times.
     */
    private float elapsedTime;

    @SuppressWarnings("unused")
    private Image overlay;

    @SuppressWarnings("unused")
    private Image focusedImage;

    private MapLoader mapLoader;

    /**
     * Towers in map-file order until sortNodes runs. linkNodes depends on that order, because
     * neighbour indices point into the map's node array.
     */
    private Array<Tower> nodes = new Array<Tower>();

    /**
     * The tower that focusNode marked attackable; a touch-up on the full-screen lineHolder aims
     * this tower.
     */
    private Tower selectedNode;

    public TargetManager enemyManager;
    private UiEditorBuilder uiBuilder;

    private Tower focusedNode;

    /**
     * Animation frame lists filled by startLevel from the loaded atlases and left public for other
     * game objects.
     */
    public Array<TextureRegion> attackFrames = new Array<TextureRegion>();
    public Array<TextureRegion> idleFrames = new Array<TextureRegion>();
    public Array<TextureRegion> dieFrames = new Array<TextureRegion>();

    /**
     * State values are compile-time constants, which lets onBack and setState use them as switch
     * case labels.
     */
    private final int stateStart = 0;
    private final int statePlaying = 1;
    private final int statePaused = 2;
    private final int stateLost = 3;
    private final int stateWon = 4;

    /**
     * Pools reuse actors. Each free override also removes the object from its parent, so a
     * returned actor is no longer drawn or acted.
     */
    public Pool<Enemy> enemyPool = new Pool<Enemy>() {
        @Override
        protected Enemy newObject() {
            return new Enemy(game);
        }

        @Override
        public void free(Enemy object) {
            super.free(object);
            object.remove();
        }
    };

    public Pool<Bullet> bulletPool = new Pool<Bullet>() {
        @Override
        protected Bullet newObject() {
            return new Bullet(game.getRegion("pd"), game);
        }

        @Override
        public void free(Bullet object) {
            super.free(object);
            object.remove();
        }
    };

    public Pool<Explosion> explosionPool = new Pool<Explosion>() {
        @Override
        protected Explosion newObject() {
            return new Explosion(game);
        }

        // Explosions are also reset explicitly after removal.
        @Override
        public void free(Explosion object) {
            super.free(object);
            object.remove();
            object.reset();
        }
    };

    /**
     * The currently shown menu group. The pause layout is built once and re-added later, while the
     * lost and won states replace it with a new group.
     */
    public Group pauseMenu = null;

    /**
     * StageScreen singleton, the source of the level position and the lives count.
     */
    private StageScreen screen;

    /**
     * Only captures the screen and starts the music; startLevel must be called afterwards to build
     * the level itself.
     */
    public GameScene(LotusGame g) {
        super(g);
        screen = StageScreen.getInstance();
        initOverlay();

        g.audio.playMusic("data/game/game2.mp3", 0.2f);
    }

    private void initOverlay() {
    }

    // tutorial pages; each tap removes the top page until only the backdrop is left
    private void showIntro() {
        final Group group = new Group();
        overlay = new Image(game.getRegion("s1"));
        overlay.setSize(game.appState.width, game.appState.height);
        overlay.setColor(0, 0, 0, 0.7f);

        group.setSize(game.appState.width, game.appState.height);
        group.addActor(overlay);

        // Pages are added as ts2, ts1, ts0, so ts0 ends on top and is the first one removed; with
        // the backdrop the group has four children.
        for (int i = 2; i > -1; i--) {
            final Image t = new Image(game.getRegion("ts" + i));
            t.setName("ts" + i);
            t.setPosition(game.appState.width / 2, game.appState.height / 2, Align.center);
            group.addActor(t);
        }

        group.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Removes the last child, which is the topmost page; after three taps only the
                // backdrop is left and the size is 1.
                group.getChildren().get(group.getChildren().size - 1).remove();
                if (group.getChildren().size == 1) {
                    GameSettings.introEnabled = false;
                    // The cleared flag is persisted and flushed, so later levels skip the intro.
                    game.config.putBoolean("ajjfppwohfjua", GameSettings.introEnabled);
                    game.config.flush();

                    group.remove();
                    // Play begins only here, because startLevel skipped setState(statePlaying)
                    // while the intro was enabled.
                    setState(statePlaying);
                }
                super.clicked(event, x, y);
            }
        });
        addActor(group);
    }

    /**
     * Turns each MapNode's neighbour indices into Tower targets. It must run before sortNodes,
     * because only then does index i of nodes match index i of the map's node array. An index of
     * nodes.size or more makes Array.get throw.
     */
    private void linkNodes() {
        for (int i = 0; i < mapLoader.map.getNodes().length; i++) {
            MapNode data = mapLoader.map.getNodes()[i];
            Tower node = nodes.get(i);
            for (int k = 0; k < data.getNeighbours().length; k++) {
                int nbIndex = data.getNeighbours()[k];
                node.addTarget(nodes.get(nbIndex));
            }
        }
    }

    /**
     * Attaches listeners to buttons found by name in pauseMenu. The pause, lost and win layouts
     * differ, so continue, menu, sound and next are null-checked, while back, retry and rate1 are
     * used directly and so must exist in every layout.
     */
    private void bindButtons() {
        final LitSprite s = (LitSprite) pauseMenu.findActor("continue");

        if (s != null)
            s.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    pauseMenu.remove();
                    game.audio.playSound("data/button.mp3");
                    setState(statePlaying);
                }
            });

        final LitSprite back = (LitSprite) pauseMenu.findActor("back");
        back.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.audio.playSound("data/button.mp3");
                game.setStage(MainScreen.getInstance());
            }
        });

        final LitSprite retry = (LitSprite) pauseMenu.findActor("retry");
        retry.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.audio.playSound("data/button.mp3");
                // Sets the same StageScreen again, with its position unchanged, so the current
                // level is entered once more.
                game.setStage(StageScreen.getInstance());
            }
        });

        final LitSprite menu = (LitSprite) pauseMenu.findActor("menu");
        if (menu != null)
            menu.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    game.audio.playSound("data/button.mp3");
                    game.setStage(GameScreen.getInstance());
                }
            });

        final ImageButton soundButton = (ImageButton) pauseMenu.findActor("sound");
        if (soundButton != null) {
            // Checked means muted: the button starts checked when the stored music flag is false.
            soundButton.setChecked(!game.config.getBoolean("music"));
            soundButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // One toggle drives both music and sound, and both config flags are stored
                    // with the same value; the click plays only after unmuting.
                    game.audio.setMusicEnabled(!soundButton.isChecked());
                    game.audio.setSoundEnabled(!soundButton.isChecked());

                    game.config.putBoolean("music", !soundButton.isChecked());
                    game.config.putBoolean("sound", !soundButton.isChecked());
                    game.config.flush();

                    if (!soundButton.isChecked())
                        game.audio.playSound("data/button.mp3");
                }
            });
        }

        LitSprite rate = (LitSprite) pauseMenu.findActor("rate1");
        rate.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.audio.playSound("data/button.mp3");
                game.listener.rateApp();
            }
        });

        final LitSprite next = (LitSprite) pauseMenu.findActor("next");
        if (next != null)
            next.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    game.audio.playSound("data/button.mp3");
                    int stage = screen.getPosition().getRow();
                    int level = screen.getPosition().getColumn();

                    // Advances row by row: column 9 wraps to column 0 of the next row, e.g. row 2
                    // column 9 becomes row 3 column 0. Leaving row 5 goes to the main screen
                    // instead, and each new row also stores pageNumber.
                    level += 1;
                    if (level == 10) {
                        level = 0;
                        stage += 1;
                        if (stage == 6) {
                            game.setStage(MainScreen.getInstance());
                            return;
                        }
                        game.config.putInteger("pageNumber", stage);
                        game.config.flush();
                    }
                    // A fresh object is set instead of mutating the current one, so the position
                    // StageScreen saved as shownPosition still names the level just played.
                    LevelPosition pos = new LevelPosition();
                    pos.set(stage, level);
                    screen.setPosition(pos);
                    game.setStage(screen);
                }
            });

    }

    /**
     * Splits seconds into two-digit minutes and seconds, with minutes capped at 99; e.g. 125.7 s
     * gives "02" and "05".
     */
    private void setTimeLabels(float time, ImageNumberLabel ml,
            ImageNumberLabel sl) {
        ml.setShownChars(twoDigits(Math.min((int) (time / 60f), 99)));
        sl.setShownChars(twoDigits((int) (time % 60f)));
    }

    /**
     * Fills the result panel and records progress. The best time is read before anything is
     * written, so the panel shows the previous best; a stored 0 means no record. On a win with no
     * record or a better time, it submits the score, stores the time, unlocks the next level and
     * adjusts the star totals. It then draws stars from the stored count.
     */
    private void updateMarks(boolean isWin) {
        ((ImageNumberLabel) pauseMenu.findActor("markid")).setShownChars(""
                + twoDigits(screen.getPosition().getRow() + 1));
        ((ImageNumberLabel) pauseMenu.findActor("smallmakid")).setShownChars(""
                + twoDigits(screen.getPosition().getColumn() + 1));

        // Key format is mark_<row>id_<column>, e.g. row 1 column 4 reads "mark_1id_4".
        float oldTime = game.config.getFloat("mark_" + screen.getPosition().getRow()
                + "id_" + screen.getPosition().getColumn());
        boolean markExist = !MathUtils.isZero(oldTime);
        ImageNumberLabel ml = (ImageNumberLabel) pauseMenu.findActor("timem");
        ImageNumberLabel sl = (ImageNumberLabel) pauseMenu.findActor("times");
        setTimeLabels(elapsedTime, ml, sl);
        ml = (ImageNumberLabel) pauseMenu.findActor("bestm");
        sl = (ImageNumberLabel) pauseMenu.findActor("bests");
        setTimeLabels(oldTime, ml, sl);

        if (isWin) {
            if (!markExist || oldTime > elapsedTime) {
                // The leaderboard key is the 1-based row followed by the two-digit 1-based column.
                // The int sum happens before the string join, so row 0 column 4 gives "105". The
                // score is submitted as whole seconds.
                game.listener.submitScore(LeaderboardIds.getLeaderboardId(screen
                        .getPosition().getRow()
                        + 1
                        + twoDigits(screen.getPosition().getColumn() + 1)),
                        (int) elapsedTime);
            }
            if (!markExist || oldTime > elapsedTime) {
                int rowNumber = screen.getPosition().getRow();
                int columnNumber = screen.getPosition().getColumn();

                game.config.putFloat("mark_" + rowNumber + "id_" + columnNumber,
                        elapsedTime);

                // unlock the following level
                columnNumber += 1;
                // Column 9 wraps to column 0 of the next row, e.g. a win on row 2 column 9 writes
                // "Openmark_3id_0".
                if (columnNumber == 10) {
                    rowNumber += 1;
                    columnNumber = 0;
                }
                game.config.putBoolean("Openmark_" + rowNumber + "id_" + columnNumber,
                        true);

                // The row total and the game total change by newStars minus the level's previous
                // stars, so replaying a level does not add its stars twice.
                int unitStars = game.config.getInteger("Star_Unit"
                        + screen.getPosition().getRow() + "_Number");

                int gameStars = game.config.getInteger("StarGameNumber");

                int oldStars = game.config.getInteger("StarNumber_"
                        + screen.getPosition().getRow() + "_"
                        + screen.getPosition().getColumn());
                // one star for finishing, one more for each time threshold beaten
                int newStars = 1;
                // Two thresholds come from LevelSizes.sizes[row][column]. With limits 60 and 40, a
                // 50-second win earns 2 stars and a 30-second win earns 3.
                if (elapsedTime < LevelSizes.sizes[screen.getPosition()
                        .getRow()][screen.getPosition().getColumn()][0]) {
                    newStars++;
                }

                if (elapsedTime < LevelSizes.sizes[screen.getPosition()
                        .getRow()][screen.getPosition().getColumn()][1]) {
                    newStars++;
                }

                int diff = newStars - oldStars;

                game.config.putInteger("StarNumber_" + screen.getPosition().getRow()
                        + "_" + screen.getPosition().getColumn(), newStars);

                game.config.putInteger("Star_Unit" + screen.getPosition().getRow()
                        + "_Number", unitStars + diff);

                game.config.putInteger("StarGameNumber", gameStars + diff);

                game.config.flush();
            }
        }

        // Re-read after any write above, so a first win also shows its stars.
        boolean hasMark = !MathUtils.isZero(game.config
                .getFloat("mark_" + screen.getPosition().getRow() + "id_"
                        + screen.getPosition().getColumn()));

        if (hasMark) {
            for (int i = 0; i < game.config.getInteger("StarNumber_"
                    + screen.getPosition().getRow() + "_"
                    + screen.getPosition().getColumn()); i++) {
                Image marker = new Image(
                        game.getRegion("star1"));
                // Stars are placed 130 units apart from x 1085 and made non-touchable, so touches
                // pass to the actors beneath them.
                marker.setPosition(1085 + i * 130, 492);
                pauseMenu.addActor(marker);
                marker.setTouchable(Touchable.disabled);
            }
            // This check runs only for a level with a stored time. At zero or fewer lives the
            // listener is notified and lives return to appState.maxLives.
            if (screen.lives <= 0) {
                game.listener.onRoundLimitReached();
                screen.lives = game.appState.maxLives;
            }
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, e.g. 7 becomes "07"; 10 and above are unchanged.
     */
    private String twoDigits(int number) {
        return number >= 10 ? "" + number : "0" + number;
    }

    /**
     * Builds the level for the screen's current position. It spends a life first and notifies the
     * listener when exactly one life remains. It then loads the map and atlases and adds actors
     * back to front: background, map image, a full-screen touch catcher, the towers, then the
     * pause button. Finally it shows the intro or starts play.
     */
    public void startLevel() {
        screen.lives -= 1;
        if (screen.lives == 1)
            game.listener.onRoundLimitNear();

        elapsedTime = 0;

        uiBuilder = new UiEditorBuilder(game);

        setSize(game.appState.width, game.appState.height);

        // The map file name comes from LevelPosition.toString, e.g. row 0 column 4 gives
        // "e105.XML".
        mapLoader = new MapLoader("e"
                + screen.getPosition().toString() + ".XML");

        enemyManager = new TargetManager(this);

        // Both atlases are loaded before the region lookups that follow.
        game.loadAtlas("data/game/game.pack");
        game.loadAtlas("data/game/over.txt");

        for (int i = 0; i < 7; i++)
            attackFrames.add(game.getRegion("qz" + i));

        for (int i = 0; i < 8; i++)
            idleFrames.add(game.getRegion("tt0" + i));

        for (int i = 0; i < 7; i++)
            dieFrames.add(game.getRegion("die" + i));

        // Background and map art are read from a per-row folder, data/game/map/<row>/.
        final Image background = new Image(
                game.getTexture("data/game/map/" + screen.getPosition().getRow()
                        + "/bg.jpg"));
        final Image mapImage = new Image(
                GdxUtils.toRegion(game.getTexture("data/game/map/"
                		+ screen.getPosition().getRow()
                		+ "/" + mapLoader.map.getBackgroundImage())));
        mapImage.setPosition(mapLoader.map.getMapPosition().getX(), mapLoader.map
                .getMapPosition().getY(), Align.center);

        addActor(background);
        addActor(mapImage);

        mapImage.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer,
                    int button) {
                // Touching the map clears the focused tower through setFocusedImage.
                setFocusedImage(mapImage);
                super.touchDown(event, x, y, pointer, button);
            }
        });

        // Invisible full-screen actor that sits above the map and below the towers. A
        // first-pointer touch-up that reaches it aims the selected tower at that point.
        Actor lineHolder = new Actor();
        lineHolder.setSize(game.appState.width, game.appState.height);
        lineHolder.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                if (pointer == 0) {
                    if (getSelectedNode() != null)
                        getSelectedNode().aimAt(x, y);
                }
            }
        });
        addActor(lineHolder);

        // Each npc code goes through typeForCode, where 1 to 4 map to yellow, red, blue and
        // purple.
        int[] npcs = mapLoader.map.getNpcs();
        for (int i = 0; i < npcs.length; i++) {
            ColorType type = typeForCode(npcs[i]);
            enemyManager.addType(type);
        }

        // Towers are built in map order so that linkNodes can index them.
        for (int i = 0; i < mapLoader.map.getNodes().length; i++) {
            Tower node = new Tower(game);
            MapNode nd = mapLoader.map.getNodes()[i];
            node.setKind(nd.getKind());
            node.setColorType(nd.getColorType());
            node.setPosition(nd.getPosition().getX(), nd.getPosition().getY());
            node.setScore(nd.getScore());
            node.setId(nd.getId());
            nodes.add(node);
            // Only nodes of an AI colour (owner code above 1) are registered with the enemy manager.
            if (nd.getOwner() > 1)
                enemyManager.addUnit(nd.getColorType(), node);
        }

        linkNodes();
        sortNodes();

        // Added after sorting, so stage order follows the getY() order from sortNodes.
        for (Tower n : nodes) {
            addActor(n);
        }

        final Image stop = new Image(game.getRegion("stop"));
        stop.setPosition(35, 1122);
        addActor(stop);

        stop.addListener(new ButtonListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                // Pauses only for the first pointer and only while inTapSquare holds.
                if (pointer == 0 && inTapSquare()) {
                    game.audio.playSound("data/button.mp3");
                    setState(statePaused);
                    super.touchUp(event, x, y, pointer, button);
                }
            }
        });

        // Shown only while GameSettings.introEnabled; dismissing the intro clears it.
        if (GameSettings.introEnabled)
            showIntro();
        else
            setState(statePlaying);
    }

    /**
     * Orders towers by descending y, so towers higher on screen are added first and drawn behind
     * lower ones. The float difference is truncated, so towers less than one unit apart compare as
     * equal.
     */
    public void sortNodes() {
        nodes.sort(new Comparator<Tower>() {
            public int compare(Tower a, Tower b) {
                return (int) (b.getY() - a.getY());
            }
        });
    }

    public Tower getSelectedNode() {
        return selectedNode;
    }

    /**
     * From playing it pauses; from paused it closes the menu and resumes. From start it returns to
     * the main screen, and start lasts while the intro is showing. Lost and won also return to the
     * main screen.
     */
    public void onBack() {
        switch (state) {
        case stateStart:
            game.setStage(MainScreen.getInstance());
            break;
        case statePlaying:
            setState(statePaused);
            break;
        case statePaused:
            if (pauseMenu != null)
                pauseMenu.remove();
            setState(statePlaying);
            break;
        case stateLost:
        case stateWon:
            game.setStage(MainScreen.getInstance());
            break;
        }
    }

    @Override
    public void act(float delta) {
        // Outside statePlaying nothing in the scene advances: no time, no enemy updates and no
        // child actions.
        if (state == statePlaying) {
            elapsedTime += delta;
            enemyManager.update(delta);
            super.act(delta);
        }
    }

    /**
     * Focus is either an image or a tower; setting one clears the other.
     */
    public void setFocusedImage(Image image) {
        focusedNode = null;
        focusedImage = image;
    }

    /**
     * Only one tower is attackable at a time: the previous selection is turned off before the new
     * one is turned on. tower must not be null.
     */
    public void focusNode(Tower tower) {
        if (getSelectedNode() != null)
            getSelectedNode().setAttackable(false);
        selectedNode = tower;
        selectedNode.setAttackable(true);
    }

    public void setFocusedNode(Tower tower) {
        focusedNode = tower;
        focusedImage = null;
    }

    // won once every node is yellow or white; lost once no yellow node is left
    public void checkLevelEnd(boolean isCheckForWin) {
        // The flag chooses which single test runs, so callers check win and loss separately. An
        // empty nodes list counts as both won and lost.
        Iterator<Tower> iter;
        if (isCheckForWin) {
            iter = nodes.iterator();
            boolean win = true;
            while (iter.hasNext()) {
                Tower nd = iter.next();
                if (nd.getColorType() != ColorType.A_YELLOW
                        && nd.getColorType() != ColorType.A_WHITE) {
                    win = false;
                    break;
                }
            }
            if (win) {
                setState(stateWon);
            }

        } else {
            iter = nodes.iterator();
            boolean lost = true;
            while (iter.hasNext()) {
                Tower nd = iter.next();
                if (nd.getColorType() == ColorType.A_YELLOW) {
                    lost = false;
                    break;
                }
            }

            if (lost) {
                setState(stateLost);
            }
        }
    }

    /**
     * Maps map-file codes 1 to 4 to yellow, red, blue and purple; any other code gives null.
     * Yellow is the colour whose survival decides a loss in checkLevelEnd.
     */
    public ColorType typeForCode(int i) {
        ColorType type = null;
        switch (i) {
        case 1:
            type = ColorType.A_YELLOW;
            break;
        case 2:
            type = ColorType.A_RED;
            break;
        case 3:
            type = ColorType.A_BLUE;
            break;
        case 4:
            type = ColorType.A_PURPLE;
            break;
        }
        return type;
    }

    /**
     * Acts only on a real change, so repeated calls do not rebuild menus. Entering the lost or won
     * state loads that layout into a new group, which slides in from the left over 0.6 seconds,
     * binds its buttons and updates the marks.
     */
    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            switch (state) {
            case statePlaying:
                game.listener.onPlaying();
                break;
            case statePaused:
                // The first pause builds the layout from stop.json and binds it; later pauses
                // re-add the same group with its listeners.
                if (pauseMenu == null) {
                    pauseMenu = new Group();

                    overlay = new Image(game.getRegion("s1"));
                    overlay.setSize(game.appState.width,
                            game.appState.height);
                    overlay.setColor(0, 0, 0, 0.7f);
                    pauseMenu.addActor(overlay);

                    uiBuilder.loadFromJson("data/game/stop.json", pauseMenu,
                            game.getAtlas());
                    bindButtons();

                    addActor(pauseMenu);
                } else {
                    addActor(pauseMenu);
                }
                game.listener.setPlaying(false);
                break;
            case stateLost:
                overlay = new Image(game.getRegion("s1"));
                overlay.setSize(game.appState.width, game.appState.height);
                overlay.setColor(0, 0, 0, 0.3f);
                addActor(overlay);

                pauseMenu = new Group();
                uiBuilder.loadFromJson("data/game/lost.json", pauseMenu,
                        game.getAtlas());
                pauseMenu.setPosition(-game.appState.width, 0);
                pauseMenu.addAction(Actions.moveTo(0,
                        0, 0.6f, Interpolation.pow3Out));
                // Added to the screen's stage rather than to this scene, so its slide-in does not
                // depend on this scene's act, which is frozen outside statePlaying.
                screen.getStage().addActor(pauseMenu);
                bindButtons();
                // Runs after the layout is loaded, because it looks up the label actors by name.
                updateMarks(false);
                game.listener.setPlaying(false);
                break;
            case stateWon:
                overlay = new Image(game.getRegion("s1"));
                overlay.setSize(game.appState.width, game.appState.height);
                overlay.setColor(0, 0, 0, 0.7f);
                addActor(overlay);

                pauseMenu = new Group();
                uiBuilder.loadFromJson("data/game/win.json", pauseMenu,
                        game.getAtlas());
                pauseMenu.setPosition(-game.appState.width, 0);
                pauseMenu.addAction(Actions.moveTo(0,
                        0, 0.6f, Interpolation.pow3Out));
                screen.getStage().addActor(pauseMenu);
                bindButtons();
                updateMarks(true);
                game.listener.setPlaying(false);
                break;
            }
        }
    }
}
