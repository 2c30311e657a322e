/*
 * Reads an XML map from data/projects/ into a MapData when constructed. Each top-level item holds
 * key elements, each followed by its value element. The node list alternates a name element with
 * an attribute block that is parsed the same way. Within an item, parsing stops at the first child
 * in a key position that is not named key.
 */
package com.pelrara.game.app.screens.stage.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.pelrara.map.model.MapData;
import com.pelrara.map.model.MapNode;

public class MapLoader {

	/**
	 * Complete once the constructor returns; GameScene reads the background image, position, npcs
	 * and nodes from it.
	 */
	public MapData map;

	public XmlReader.Element root;
	private String fileName;

	public MapLoader(String fileName) {
		this.fileName = fileName;
		loadMap(fileName);
	}

	// entries come as <key> elements, each followed by its value element
	private void parseNodeAttributes(XmlReader.Element extra, MapNode node) {
		// Steps over two children per entry: k reads the key, the inner increment moves to its
		// value, and the loop increment moves to the next key. Values with unknown keys are
		// skipped.
		for (int k = 0; k < extra.getChildCount(); k++) {
			if (!extra.getChild(k).getName().equals("key"))
				break;
			String key = extra.getChild(k).getText();
			k++;
			if (key.equals("id")) {
				// Numeric values go through Integer.valueOf, so non-numeric text throws
				// NumberFormatException and loading stops.
				node.setId(Integer.valueOf(
										extra.getChild(k).getText()).intValue());
			} else if (key.equals("position")) {
				node.setPosition(extra.getChild(k).getText());
			} else if (key.equals("type")) {
				node.setType(Integer.valueOf(
										extra.getChild(k).getText()).intValue());
			} else if (key.equals("owner")) {
				node.setOwner(Integer.valueOf(
						extra.getChild(k).getText()).intValue());
			} else if (key.equals("soldiers")) {
				node.setSoldiers(Integer.valueOf(
						extra.getChild(k).getText()).intValue());
			} else if (key.equals("neighbNodes")) {
				// The neighbNodes value has one child per neighbour index, read in order.
				int[] nbs = new int[extra.getChild(k).getChildCount()];
				for (int l = 0; l < nbs.length; l++)
					nbs[l] = Integer.valueOf(extra.getChild(k).getChild(l)
							.getText());
				node.setNeighbours(nbs);
			}
		}
	}

	private void loadMap(String fileName) {
		map = new MapData();
		// Gdx.files.internal resolves the path against the packaged assets, e.g. "e105.XML"
		// becomes data/projects/e105.XML.
		root = new XmlReader().parse(Gdx.files.internal("data/projects/" + fileName));
		for (int i = 0; i < root.getChildCount(); i++) {
			XmlReader.Element item = root.getChild(i);
			for (int k = 0; k < item.getChildCount(); k++) {
				if (!item.getChild(k).getName().equals("key"))
					break;
				String key = item.getChild(k).getText();
				k++;
				if (key.equals("backgroundImage"))
					map.setBackgroundImage(item.getChild(k).getText());
				else if (key.equals("mapPathPosition"))
					map.setMapPathPosition(item.getChild(k).getText());
				else if (key.equals("difficulty"))
					map.setDifficulty(item.getChild(k).getText());
				else if (key.equals("npcs")) {
					int[] npc = new int[item.getChild(k).getChildCount()];
					for (int j = 0; j < npc.length; j++)
						npc[j] = Integer.valueOf(item.getChild(k).getChild(j)
								.getText());
					map.setNpcs(npc);
				}
				else if (key.equals("nodes")) {
					XmlReader.Element nodes = item.getChild(k);
					// Node children come in pairs, name then attributes, so the count is halved;
					// an odd trailing child is ignored.
					MapNode[] list = new MapNode[nodes.getChildCount() / 2];
					for (int j = 0; j < list.length; j++) {
						MapNode node = new MapNode();
						node.setName(nodes.getChild(j * 2).getText());
						parseNodeAttributes(nodes.getChild(j * 2 + 1), node);
						list[j] = node;
					}
					map.setNodes(list);
				}

			}
		}
	}

}
