/*
 * Two tower kinds; for each colour, Tower picks one of two sprites by kind.
 */
package com.pelrara.game.tower;

public enum TowerKind {

    T_CAMP,
    T_GUN,
}
