/*
 * Holds one level map, filled through its setters: background image, map position text,
 * difficulty, npc numbers and tower nodes. The map position is kept as "{x, y}" text and is parsed
 * again on every getMapPosition call.
 */
package com.pelrara.map.model;

import lotus.net.center.uieditor.project.model.Position;

/**
 * A level map as MapLoader reads it from data/projects/e<RCC>.XML.
 */
public class MapData {
	private String backgroundImage;
	private String mapPathPosition;
	private String difficulty;
	private int[] npcs;
	private MapNode[] nodes;

	/** Parses a "{x, y}" string of the map files. */
	static Position toPosition(String text) {
		// Removes the braces and splits on commas, so "{12.5, 40}" gives x 12.5 and y 40. Text
		// without a comma throws ArrayIndexOutOfBoundsException, and a non-number throws
		// NumberFormatException.
		String[] parts = text.replace("{", "").replace("}", "").split(",");
		Position position = new Position();
		position.setPosition(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()));
		return position;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/** The centre of the map image. */
	public Position getMapPosition() {
		return toPosition(mapPathPosition);
	}

	public void setMapPathPosition(String mapPathPosition) {
		this.mapPathPosition = mapPathPosition;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public int[] getNpcs() {
		return npcs;
	}

	public void setNpcs(int[] npcs) {
		this.npcs = npcs;
	}

	public MapNode[] getNodes() {
		return nodes;
	}

	public void setNodes(MapNode[] nodes) {
		this.nodes = nodes;
	}
}
