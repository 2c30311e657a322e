/*
 * Holds a list of AppItem entries and an index, both read only through getters.
 */
package lotus.net.center.net;

import com.badlogic.gdx.utils.Array;

public class AddNew {
	private Array<AppItem>apps;
	private int index;
	public Array<AppItem> getApps() {
		return apps;
	}
	public int getIndex() {
		return index;
	}
}
