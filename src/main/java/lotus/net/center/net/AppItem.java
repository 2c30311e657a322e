/*
 * Read-only record of one app entry: a name, an image name, two address strings, an integer index
 * and a float proportion. It has getters and no setters.
 */
package lotus.net.center.net;

public class AppItem {
	private String appName;
	private String appAdImageName;
	private String appAddress;
	private String inlandAddress;
	private int appIndex;
	private float appProportion;
	
	public String getAppAdImageName() {
		return appAdImageName;
	}
	
	public String getAppAddress() {
		return appAddress;
	}
	
	public int getAppIndex() {
		return appIndex;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public float getAppProportion() {
		return appProportion;
	}
	
	public String getInlandAddress() {
		return inlandAddress;
	}
}
