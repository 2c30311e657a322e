/*
 * Lists the five tower and enemy colours; each ordinal indexes TowerColors.COLORS, so the order
 * matters.
 */
package com.pelrara.game.tower;

public enum ColorType {

    A_WHITE,
    A_YELLOW,
    A_RED,
    A_BLUE,
    A_PURPLE,
}
