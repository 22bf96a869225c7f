/*
 * Holds one recommended app as fields set in the constructor; only the package name is set later
 * through setPackageName.
 */
package com.htc.cn.voice.ui.entity;

/**
 * 应用推荐列表的一项
 */
public final class AppItem {

	private String iconUrl;
	private String label;
	// 星级，如"3.5"
	private String stars;
	// 安装包大小，单位KB
	private int apkSize;
	private int downloadCount;
	private String downloadUrl;
	private String packageName;

	public AppItem(String iconUrl, String label, String stars, int apkSize,
			int downloadCount, String downloadUrl) {
		this.iconUrl = iconUrl;
		this.label = label;
		this.stars = stars;
		this.apkSize = apkSize;
		this.downloadCount = downloadCount;
		this.downloadUrl = downloadUrl;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Null until setPackageName is called; AppItemClickListener builds the market link from this
	 * value.
	 */
	public final String getPackageName() {
		return packageName;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getTitle() {
		return label;
	}

	public final String getRating() {
		return stars;
	}

	public final int getSize() {
		return apkSize;
	}

	public final int getDownloadCount() {
		return downloadCount;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}
}
