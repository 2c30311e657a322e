/*
 * Mutable container that bundles an AppRestricted, an AdsId and an AddNew. Each is stored and
 * returned by reference through plain setters and getters. A getter returns null until its setter
 * has been called.
 */
package lotus.net.center.net;

public class LotusStudio {
	private AppRestricted appRestricted;
	private AdsId adsId;
	private AddNew addNew;
	public AddNew getAddNew() {
		return addNew;
	}
	
	public AdsId getAdsId() {
		return adsId;
	}
	
	public AppRestricted getAppRestricted() {
		return appRestricted;
	}
	
	public void setAddNew(AddNew addNew) {
		this.addNew = addNew;
	}
	public void setAdsId(AdsId adsId) {
		this.adsId = adsId;
	}
	public void setAppRestricted(AppRestricted appRestricted) {
		this.appRestricted = appRestricted;
	}
}
