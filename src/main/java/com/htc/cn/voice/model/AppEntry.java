package com.htc.cn.voice.model;

/**
 * @description: 应用程序入口实体
 */
public final class AppEntry {
	/**
	 * 应用程序的包名
	 */
	private String packageName;
	/**
	 * 应用程序的Logo图标地址
	 */
	private String iconUrl;

	/**
	 * 指令
	 */
	private String cmd;
	
	/**
	 * 以下可以为空
	 */
	
	private String packageId;
	
	/**
	 * clickUrl, downloadUrl and packageId may be null. packageId is never assigned in this class,
	 * so toString always prints it as null.
	 */
	private String clickUrl;
	
	private String downloadUrl;
	
	/**
	 * @param packageName
	 * @param iconUrl
	 * @param cmd
	 */
	private AppEntry(String packageName,String iconUrl,String cmd){
		this.packageName = packageName;
		this.iconUrl = iconUrl;
		this.cmd = cmd;
	}

	/**
	 * @param packageName 应用程序的包名
	 * @param iconUrl 应用程序的Logo图标地址
	 * @param cmd
	 * @param clickUrl
	 * @param downloadUrl  下载地址
	 */
	public AppEntry(String packageName, String iconUrl, String cmd,
			String clickUrl, String downloadUrl) {
		this(packageName,iconUrl,cmd);
		this.clickUrl = clickUrl;
		this.downloadUrl = downloadUrl;
	}
	
	/**
	 * 获取应用程序的包名
	 * @return
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * 获取应用程序的Logo图标地址
	 * @return
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	public String getCmd() {
		return cmd;
	}
	
	public String getClickUrl() {
		return clickUrl;
	}
	
	@Override
	public String toString() {
		return "packagename: "+ packageName+" | iconUrl: "+ iconUrl+" | packageId: "
				+packageId+" | cmd: "+cmd+" | clickUrl: "+clickUrl+" | downLoadUrl: "+downloadUrl;
	}
}
