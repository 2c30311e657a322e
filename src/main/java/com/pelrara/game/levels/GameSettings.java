/*
 * Holds one global flag, introEnabled, which starts out true.
 */
package com.pelrara.game.levels;

public class GameSettings {
    public static boolean introEnabled = true;
}
