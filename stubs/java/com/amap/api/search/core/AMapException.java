// Stand-in for the AMap search SDK error (com.amap.api.search.core.AMapException).
package com.amap.api.search.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
