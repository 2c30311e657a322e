/*
 * Holds one tower as read from a map file and turns its integer codes into enums: owner indexes
 * ColorType and type indexes TowerKind, both in declaration order. Position text is parsed once,
 * when it is set, through MapData.toPosition.
 */
package com.pelrara.map.model;

import com.pelrara.game.tower.ColorType;
import com.pelrara.game.tower.TowerKind;

import lotus.net.center.uieditor.project.model.Position;

/**
 * One tower of a map. owner is the colour code (0 white, 1 yellow, 2 red, 3 blue, 4 purple), type
 * 0 is a camp and 1 a gun, and neighbours are indices into the map's nodes in file order.
 */
public class MapNode {
	private int id;
	private String name;
	private Position position;
	private int type;
	private int owner;
	private int soldiers;
	private int[] neighbours;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = MapData.toPosition(position);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	public void setSoldiers(int soldiers) {
		this.soldiers = soldiers;
	}

	public int[] getNeighbours() {
		return neighbours;
	}

	public void setNeighbours(int[] neighbours) {
		this.neighbours = neighbours;
	}

	public ColorType getColorType() {
		// An owner code outside ColorType's range throws ArrayIndexOutOfBoundsException, so a map
		// file may use only codes that have a constant.
		return ColorType.values()[owner];
	}

	public TowerKind getKind() {
		// Same lookup by declaration order, so type 0 is the first TowerKind constant and an
		// unknown type throws.
		return TowerKind.values()[type];
	}

	/** The starting soldier count. */
	public int getScore() {
		return soldiers;
	}

	/** The id; a gun fires at units heading for the tower with its own id. */
	public int getId() {
		return id;
	}

	/** The owner code; above 1 the node belongs to an AI colour. */
	public int getOwner() {
		return owner;
	}
}
