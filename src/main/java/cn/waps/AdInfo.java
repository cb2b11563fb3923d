/*
 * Holds one ad's data in private fields that are set one at a time through setters. AppConnect's
 * ad list and the AppListener callbacks carry it, and the click handler reads getAdId to pass to
 * clickAd.
 */
package cn.waps;

import android.graphics.Bitmap;

public class AdInfo {
	private String adId;
	private String adName;
	private String adText;
	private Bitmap adIcon;
	/**
	 * A plain int, so it is 0 until setAdPoints is called.
	 */
	private int adPoints;
	private String description;
	private String version;
	private String filesize;
	private String provider;
	private String[] imageUrls;
	private String imageUrl;
	private String adPackage;
	private String action;
	private String clickUrl;

	/**
	 * Null until setAdId is called.
	 */
	public String getAdId() {
		return adId;
	}

	public String getAdText() {
		return adText;
	}

	/**
	 * Null when no icon was set.
	 */
	public Bitmap getAdIcon() {
		return adIcon;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public void setAdIcon(Bitmap adIcon) {
		this.adIcon = adIcon;
	}

	public void setAdPoints(int adPoints) {
		this.adPoints = adPoints;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * The array itself is stored, so later changes the caller makes to it show through here.
	 */
	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAdPackage(String adPackage) {
		this.adPackage = adPackage;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
}
