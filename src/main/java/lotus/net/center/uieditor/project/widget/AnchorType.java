/*
 * Seven label anchors; applyAnchor maps each one to the matching Align constant.
 */
package lotus.net.center.uieditor.project.widget;

public enum AnchorType {
	center_center, center_right, center_left, top_Left, top_Right, bottom_Left, bottom_Right
}
