/*
 * Builds a scene2d actor tree from a JSON layout file. loadFromJson parses the file into an
 * ObjectData tree held in rootData. buildChildren then applies the root's name and position to the
 * caller's group and hands each child entry to buildWidget, which recurses depth-first. Each
 * entry's widget type selects the actor to create. Images are looked up by file name in the given
 * atlas, and label text is resolved through StringTable.
 */
package lotus.net.center.uieditor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import lotus.net.center.screen.GameStage;
import lotus.net.center.screen.LotusGame;
import lotus.net.center.screen.text.StringTable;
import lotus.net.center.ui.GameLabel;
import lotus.net.center.uieditor.project.model.ObjectData;
import lotus.net.center.uieditor.project.widget.AnchorType;
import lotus.net.center.uieditor.project.widget.ImageNumberLabel;
import lotus.net.center.uieditor.project.widget.LitGroup;
import lotus.net.center.uieditor.project.widget.LitSprite;

public class UiEditorBuilder {

	private LotusGame game;
	/**
	 * Root of the tree parsed by the last loadFromJson call; buildChildren reads it, so it must be
	 * set before buildChildren runs.
	 */
	private ObjectData rootData;

	public UiEditorBuilder(LotusGame game) {
		this.game = game;

	}

	/**
	 * Sets the label's alignment to the Align constant that matches each of the seven AnchorType
	 * values. A null anchorType makes the switch throw NullPointerException.
	 */
	public void applyAnchor(GameLabel label, AnchorType anchorType) {
		switch (anchorType) {
		case center_center:
			label.setAlignment(Align.center);
			break;

		case center_left:
			label.setAlignment(Align.left);
			break;
		case center_right:
			label.setAlignment(Align.right);
			break;
		case bottom_Left:
			label.setAlignment(Align.bottomLeft);
			break;
		case bottom_Right:
			label.setAlignment(Align.bottomRight);
			break;
		case top_Left:
			label.setAlignment(Align.topLeft);
			break;
		case top_Right:
			label.setAlignment(Align.topRight);
			break;
		}
	}

	/**
	 * Copies the entry's name, and its x/y only when a position is present; each widget case sets
	 * its own size.
	 */
	private void applyCommonProperties(Actor actor, ObjectData data) {
		actor.setName(data.getName());

		if (data.getPosition() != null) {
			actor.setPosition(data.getPosition().getX(), data.getPosition().getY());
		}
	}

	/**
	 * The root entry gets no actor of its own: its name and position go onto the caller's group,
	 * and its children are built straight into that group.
	 */
	private void buildChildren(Group parent, TextureAtlas atlas) {
		applyCommonProperties(parent, rootData);
		parent.setName(rootData.getName());
		for (ObjectData childElement : rootData.getChilds()) {
			buildWidget(childElement, parent, atlas);
		}
	}

	/**
	 * Creates the widget, attaches it to parent, then recurses. Children are built under
	 * newParent, which only W_GROUP sets; the children of any other entry go to its parent.
	 */
	private void buildWidget(ObjectData data, Group parent, TextureAtlas atlas) {
		Actor newWidget = null;
		GameStage newParent = null;
		switch (data.getWidgetType()) {
		case W_BUTTON: {
			ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();

			// An up image is required, so a null getUp() throws here. findRegion returns null for
			// an unknown name, and every optional state is skipped when its data is null.
			imageButtonStyle.up = new TextureRegionDrawable(
					atlas.findRegion(data.getUp().getFileName()));
			if (data.getDown() != null)
				imageButtonStyle.down = new TextureRegionDrawable(
						atlas.findRegion(data.getDown().getFileName()));
			if (data.getOver() != null)
				imageButtonStyle.over = new TextureRegionDrawable(
						atlas.findRegion(data.getOver().getFileName()));
			if (data.getChecked() != null)
				imageButtonStyle.checked = new TextureRegionDrawable(
						atlas.findRegion(data.getChecked().getFileName()));
			if (data.getCheckedOver() != null)
				imageButtonStyle.checkedOver = new TextureRegionDrawable(
						atlas.findRegion(data.getCheckedOver().getFileName()));
			if (data.getDisabled() != null)
				imageButtonStyle.disabled = new TextureRegionDrawable(
						atlas.findRegion(data.getDisabled().getFileName()));
			newWidget = new ImageButton(imageButtonStyle);
			break;
		}
		case W_GROUP:
			// A touchable entry becomes a clickable LitGroup, any other group becomes a plain
			// GameStage; either way it becomes the parent for this entry's children.
			if (data.getTouchable() != null) {
				newParent = new LitGroup(game);
				newWidget = newParent;
			} else {
				newParent = new GameStage(game);
				newWidget = newParent;
			}
			// A group entry must carry a size; a null size throws here.
			newWidget.setSize(data.getSize().getWidth(),
					data.getSize().getHeight());
			break;
		case W_LABEL: {
			String text;
			// Null content is written back into data as the key "Text". A key missing from
			// StringTable gives an empty label, and a lookup that throws shows the literal "Text".
			if (data.getLabelContent() == null)
				data.setLabelContent("Text");
			try {
				if (StringTable.strings.get(data.getLabelContent()) != null) {
					text = StringTable.strings.get(data.getLabelContent());
				} else
					text = "";
			} catch (Exception e) {
				text = "Text";
			}
			GameLabel l = game.controller.createLabel(text,
					data.getFontSize());
			newWidget = l;
			newWidget.setSize(data.getSize().getWidth(),
					data.getSize().getHeight());
			applyAnchor(l, data.getAnchorType());
			// Labels never take input, so touches pass through to the actors beneath them.
			l.setTouchable(Touchable.disabled);
			if (data.getColor() != null) {
				l.setColor(data.getColor());
			}
			break;
		}
		case W_IMAGENUMBER: {
			// setShownChars must follow rebuildGlyphs, because it sizes the label from the cell width
			// that rebuildGlyphs computes.
			ImageNumberLabel l = new ImageNumberLabel();
			newWidget = l;
			l.setFontRegion(atlas.findRegion(data
					.getFileData().getFileName()));
			l.setGlyphChars(data.getImageNumberContent());
			l.rebuildGlyphs();
			l.setShownChars("00");
			l.setAnchorX(data.getAnchor().getX());
			l.setAnchorY(data.getAnchor().getY());
		}
			break;
		case W_SPRITE: {
			// A null visible flag counts as visible. A hidden sprite yields no actor, so its
			// children are built into parent instead.
			if (data.getVisible() == null || data.getVisible()) {
				TextureRegion newRegion = atlas.findRegion(data
						.getFileData().getFileName());
				TextureRegion visibleRegion = newRegion;
				// Flipping is done on a copy, so the atlas region, which later lookups of the same
				// name return again, stays unflipped.
				if (newRegion != null && (data.isFlipX() || data.isFlipY())) {
					visibleRegion = new TextureRegion(atlas.findRegion(data
							.getFileData().getFileName()));
					visibleRegion.flip(data.isFlipX(),
							data.isFlipY());
				}
				// A missing region returns at once, which also skips building this entry's
				// children.
				if (visibleRegion == null)
					return;
				// Touchable sprites become LitSprite, with click and checked handling; the others
				// are plain images with touch disabled.
				if (data.getTouchable() != null) {
					LitSprite sp = new LitSprite(visibleRegion);
					newWidget = sp;
				} else {
					Image sp = new Image(
							visibleRegion);
					newWidget = sp;
					newWidget.setTouchable(Touchable.disabled);
				}
			}
		}
			break;
		}
		// W_SCENE entries and hidden sprites leave newWidget null: nothing is added, and their
		// name and position are not applied anywhere.
		if (newWidget != null) {
			applyCommonProperties(newWidget, data);
			parent.addActor(newWidget);
		}
		for (ObjectData childData : data.getChilds()) {
			buildWidget(childData, newParent != null ? newParent : parent, atlas);
		}
	}

	/**
	 * Reads the internal file at fileName, replaces rootData with the parsed tree, then builds
	 * that tree into parent using atlas for every image.
	 */
	public void loadFromJson(String fileName, Group parent,
			TextureAtlas atlas) {
		rootData = game.json
				.fromJson(ObjectData.class,
						Gdx.files.internal(fileName));
		buildChildren(parent, atlas);
	}
}
