/*
 * An immutable list row holding a package name, a display label and an action type code, all set
 * once in the constructor and read through getters.
 */
package com.htc.cn.voice.model;

/**
 * 应用列表项：包名、名称和操作类型（2 打开，3 卸载，5 关闭）
 */
public final class NearbyItem {

	private String packageName;
	private String label;
	private int type;

	public NearbyItem(String packageName, String label, int type) {
		this.packageName = packageName;
		this.label = label;
		this.type = type;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getLabel() {
		return label;
	}

	public final int getType() {
		return type;
	}
}
