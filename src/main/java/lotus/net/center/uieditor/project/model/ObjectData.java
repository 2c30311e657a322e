/*
 * Mirrors one layout entry field for field, so libGDX's Json can fill it by field name. It exposes
 * only getters, plus a setter for labelContent. The tree shape comes from childs, which starts as
 * an empty list, so an entry without children yields an empty list rather than null.
 */
package lotus.net.center.uieditor.project.model;

import com.badlogic.gdx.graphics.Color;
import java.util.ArrayList;

import lotus.net.center.uieditor.project.widget.AnchorType;
import lotus.net.center.uieditor.project.widget.WidgetType;

/**
 * One entry of a JSON layout, read by libGDX's Json; childs holds the nested entries.
 */
public class ObjectData {
	private String name;
	private Position position;
	private ArrayList<ObjectData> childs = new ArrayList<ObjectData>();
	private WidgetType widgetType;
	/**
	 * Button image states, each left null by Json when the layout does not name it.
	 */
	private FileData up;
	private FileData down;
	private FileData over;
	private FileData checked;
	private FileData checkedOver;
	private FileData disabled;
	private FileData fileData;
	/**
	 * touchable and visible are Boolean objects, so null can mark a value the layout left out,
	 * while flipX and flipY simply default to false.
	 */
	private Boolean touchable;
	private Size size;
	private String labelContent;
	/**
	 * 0 when the layout gives no size.
	 */
	private int fontSize;
	private AnchorType anchorType;
	private Color color;
	private String imageNumberContent;
	private Position anchor;
	private Boolean visible;
	private boolean flipX;
	private boolean flipY;

	public String getName() {
		return name;
	}

	public Position getPosition() {
		return position;
	}

	public ArrayList<ObjectData> getChilds() {
		return childs;
	}

	public WidgetType getWidgetType() {
		return widgetType;
	}

	public FileData getUp() {
		return up;
	}

	public FileData getDown() {
		return down;
	}

	public FileData getOver() {
		return over;
	}

	public FileData getChecked() {
		return checked;
	}

	public FileData getCheckedOver() {
		return checkedOver;
	}

	public FileData getDisabled() {
		return disabled;
	}

	public FileData getFileData() {
		return fileData;
	}

	public Boolean getTouchable() {
		return touchable;
	}

	public Size getSize() {
		return size;
	}

	public String getLabelContent() {
		return labelContent;
	}

	public void setLabelContent(String labelContent) {
		this.labelContent = labelContent;
	}

	public int getFontSize() {
		return fontSize;
	}

	public AnchorType getAnchorType() {
		return anchorType;
	}

	public Color getColor() {
		return color;
	}

	public String getImageNumberContent() {
		return imageNumberContent;
	}

	public Position getAnchor() {
		return anchor;
	}

	public Boolean getVisible() {
		return visible;
	}

	public boolean isFlipX() {
		return flipX;
	}

	public boolean isFlipY() {
		return flipY;
	}
}
