/*
 * Builds the main menu when constructed: starts menu music, loads the menu atlas and background,
 * lays widgets out from a JSON file, then wires the buttons named play, rate, ranking and sound.
 * Play switches the game to the MainScreen singleton, rate and ranking hand off to the platform
 * listener, and sound turns music and effects on or off together and saves both settings.
 */
package com.pelrara.game.menu.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.pelrara.game.screens.MainScreen;

import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.uieditor.project.widget.LitSprite;

/**
 * The menu atlas is loaded before uiEditor.loadFromJson, which receives game.getAtlas().
 */
public class MenuScreen extends GameStage {

    public MenuScreen(LotusGame game) {
        super(game);
        buildMenu();
    }

    private void buildMenu() {


        game.audio.playMusic("data/menu/game0.mp3",0.2f);
        game.loadAtlas("data/menu/menu.pack");
        addActor(new Image(game.getTexture("data/menu/bg.jpg")));
        System.out.println("------------+++++++++++++++++++");
        // Every findActor call below expects menu.json to define an actor with that name; a
        // missing one returns null and adding the listener then throws a NullPointerException.
        game.uiEditor.loadFromJson("data/menu/menu.json", this, game.getAtlas());

        ((LitSprite) findActor("play")).addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {


                game.setStage(MainScreen.getInstance());


                game.audio.playSound("data/button.mp3");
            }
        });


        ((LitSprite) findActor("rate")).addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.audio.playSound("data/button.mp3");
                game.listener.openRate();
            }
        });

        ((LitSprite) findActor("ranking")).addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.audio.playSound("data/button.mp3");
                game.listener.openRanking();
            }
        });


        // checked means music and sound are off
        final ImageButton sound = (ImageButton) findActor("sound");
        // Only the stored music flag decides the starting state, so music=true leaves the button
        // unchecked.
        sound.setChecked(!game.config.getBoolean("music"));

        sound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Both enabled flags and both saved keys come from the same checked state, so
                // music and sound never diverge through this button.
                game.audio.setMusicEnabled(!sound.isChecked());
                game.audio.setSoundEnabled(!sound.isChecked());
                game.config.putBoolean("music", !sound.isChecked());
                game.config.putBoolean("sound", !sound.isChecked());
                game.config.flush();

                // The click sound plays only when audio has just been turned back on.
                if (!sound.isChecked()) game.audio.playSound("data/button.mp3");
            }
        });



    }
}
