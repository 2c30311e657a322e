/*
 * Maps a level name to a leaderboard id listed in data/game/games-ids.xml.
 */
package com.pelrara.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

public class LeaderboardIds {
    public static String getLeaderboardId(String levelId) {

        // Builds the lookup key, e.g. "Level 3" becomes "leaderboard_level_3".
        levelId = "leaderboard_" + levelId.toLowerCase().replace(" ", "_");

        XmlReader xml = new XmlReader();
        // Returned unchanged when no child's name attribute matches; the file is parsed again on
        // every call.
        String id = levelId;
        XmlReader.Element root = xml.parse(Gdx.files.internal("data/game/games-ids.xml"));
        for (int i = 0; i < root.getChildCount(); ++i) {
            XmlReader.Element child = root.getChild(i);
            if (child.get("name").equals(levelId)) {
                id = child.getText();
                break;
            }
        }
        return id;
    }
}
