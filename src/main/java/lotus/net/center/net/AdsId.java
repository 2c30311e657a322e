/*
 * Read-only holder of twenty string identifiers in four groups: banner, interstitial,
 * rewardedVideo and app. Each group has one field per suffix: bdad, gdtad, csjad, uad and plain
 * ad. The class declares no constructor or setters, so every getter returns null unless the
 * private fields are filled from outside the class's own code. LotusStudio stores one instance
 * through setAdsId. The getters are listed in a different order from the fields, but each getter
 * returns exactly the field whose name it carries.
 */
package lotus.net.center.net;

public class AdsId {
	/**
	 * Banner group: five identifiers, one per suffix, each returned unchanged by its getter.
	 */
	private String banner_bdad_id;
	private String banner_gdtad_id;
	private String banner_csjad_id;
	private String banner_uad_id;
	private String banner_ad_id;
	
	/**
	 * Interstitial group: the same five suffixes as banner, declared in a different order.
	 */
	private String interstitial_bdad_id;
	private String interstitial_gdtad_id;
	private String interstitial_uad_id;
	private String interstitial_ad_id;
	private String interstitial_csjad_id;
	
	/**
	 * RewardedVideo group: the same five suffixes as the other groups.
	 */
	private String rewardedVideo_bdad_id;
	private String rewardedVideo_csjad_id;
	private String rewardedVideo_gdtad_id;
	private String rewardedVideo_ad_id;
	private String rewardedVideo_uad_id;
	
	/**
	 * App group: the last five of the twenty fields, each with its own getter.
	 */
	private String app_gdtad_id;
	private String app_csjad_id;
	private String app_bdad_id;
	private String app_uad_id;
	private String app_ad_id;
	
	public String getApp_ad_id() {
		return app_ad_id;
	}
	
	public String getApp_bdad_id() {
		return app_bdad_id;
	}
	
	public String getApp_csjad_id() {
		return app_csjad_id;
	}
	
	public String getApp_gdtad_id() {
		return app_gdtad_id;
	}
	
	public String getApp_uad_id() {
		return app_uad_id;
	}
	
	public String getBanner_ad_id() {
		return banner_ad_id;
	}
	
	public String getBanner_bdad_id() {
		return banner_bdad_id;
	}
	
	public String getBanner_csjad_id() {
		return banner_csjad_id;
	}
	
	public String getBanner_gdtad_id() {
		return banner_gdtad_id;
	}
	
	public String getBanner_uad_id() {
		return banner_uad_id;
	}
	
	public String getInterstitial_ad_id() {
		return interstitial_ad_id;
	}
	
	public String getInterstitial_bdad_id() {
		return interstitial_bdad_id;
	}
	
	public String getInterstitial_csjad_id() {
		return interstitial_csjad_id;
	}
	
	public String getInterstitial_gdtad_id() {
		return interstitial_gdtad_id;
	}
	
	public String getInterstitial_uad_id() {
		return interstitial_uad_id;
	}
	
	public String getRewardedVideo_ad_id() {
		return rewardedVideo_ad_id;
	}
	public String getRewardedVideo_bdad_id() {
		return rewardedVideo_bdad_id;
	}
	public String getRewardedVideo_csjad_id() {
		return rewardedVideo_csjad_id;
	}
	public String getRewardedVideo_gdtad_id() {
		return rewardedVideo_gdtad_id;
	}
	public String getRewardedVideo_uad_id() {
		return rewardedVideo_uad_id;
	}
}
