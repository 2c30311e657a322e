/*
 * One static, mutable map shared by all code; looking up a key that is absent returns null.
 */
package lotus.net.center.screen.text;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the layout labels, by the key a layout names in labelContent.
 */
public class StringTable {
	public static Map<String, String> strings = new HashMap<String, String>();
}
