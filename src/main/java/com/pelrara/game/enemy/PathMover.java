/*
 * Moves its owner Enemy along a straight line from start to end at a fixed 330 units per second.
 * setStart must come before setEnd, which uses the start to compute the remaining distance and a
 * unit direction vector.
 */
package com.pelrara.game.enemy;

import lotus.net.center.uieditor.project.model.Position;

public class PathMover {
    private final float SPEED = 330;
    private float dirX;
    private float dirY;
    private Position start;
    private Position end;
    private boolean arrived;
    private Enemy owner;
    private float remaining;

    private float distance(double x1, double y1, double x2, double y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    public Enemy getOwner() {
        return owner;
    }

    /**
     * A step of SPEED*delta is clamped to what remains: with 10 units left and delta 0.05, the
     * 16.5 step becomes 10 and arrived is set. The next call releases the owner, and its movement
     * is then 0.
     */
    public void advance(float delta) {
        if (arrived) {
            getOwner().release();
        }

        float distance = SPEED * delta;

        if (remaining < distance) {
            distance = remaining;
            arrived = true;
        }

        remaining -= distance;

        getOwner().moveBy(dirX * distance, dirY * distance);
    }

    public void setStart(float x, float y) {
        this.start = new Position();
        start.setPosition(x, y);
    }

    public void setOwner(Enemy owner) {
        this.owner = owner;
    }

    public void setEnd(float x, float y) {
        this.end = new Position();
        end.setPosition(x, y);
        remaining = distance(start.getX(), start.getY(), x, y);
        this.dirY = (y - start.getY()) / remaining;
        this.dirX = (x - start.getX()) / remaining;
        this.arrived = false;
    }

}
