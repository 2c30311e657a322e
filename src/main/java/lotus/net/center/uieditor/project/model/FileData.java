/*
 * Holds only a region name read from a layout; the class has no setter.
 */
package lotus.net.center.uieditor.project.model;

/**
 * The image of a layout entry: a region name in the atlas the layout is built with.
 */
public class FileData {
	private String fileName;

	public String getFileName() {
		return fileName;
	}
}
