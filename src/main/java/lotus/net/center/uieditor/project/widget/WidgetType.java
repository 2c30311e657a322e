/*
 * Six widget kinds; UiEditorBuilder builds an actor for every kind except W_SCENE.
 */
package lotus.net.center.uieditor.project.widget;

public enum WidgetType {
	W_SCENE, W_GROUP, W_SPRITE, W_BUTTON, W_IMAGENUMBER, W_LABEL,
}
