/*
 * Supplies the shared parse pipeline for the model classes. parseResponse decodes the text into a
 * JSONObject, caches the text, and reads "error_code" and "error_msg". It then maps the platform
 * code to a local one and hands the object to the subclass's parseJson. isValid combines the
 * mapped code with the cached text, and copy makes shallow clones.
 */
package com.baidu.music.model;

import java.io.Serializable;

import com.baidu.common.Parsable;
import com.baidu.device.StringUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础数据类型
 */
public abstract class BaseObject implements Parsable, Serializable, Cloneable {

	/**
	 * -800 means no code has been set. parseResponse maps it to 50000, so a response without
	 * "error_code" counts as success.
	 */
	protected int errorCode = -800;
	
	protected String errorDescription;
	
	/** 缓存的原始文本 */
	private transient String cachedText;

	/**
	 * 解析文本并返回自身
	 */
	@Override
	public final Parsable parse(final String text) {
		parseResponse(text);
		return this;
	}

	/** 浅拷贝一份数据 */
	@Override
	public Object clone() {
		return copy();
	}
	
	/**
	 * 获取错误码<br>
	 * 注：50000 的时候表示正常获取到数据
	 * @return 错误码
	 */
	public final int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * 设置错误码
	 * @param errorCode 
	 * 			错误码
	 */
	public final void setErrorCode(final int errorCode) {
		this.errorCode = errorCode;
	}
	
	/** 重置错误码 */
	public final void resetErrorCode() {
		errorCode = -800;
	}

	/** 获取缓存的原始文本 */
	@Override
	public final String getRawText() {
		return getCachedText();
	}

	/** 是否为有效数据 */
	@Override
	public final boolean isValid() {
		// cachedText is transient, so a deserialized object has null text and reports invalid even
		// with code 50000.
		return errorCode == 50000 && !StringUtil.isBlank(getCachedText());
	}
	
	/**
	 * 获取缓存的文本
	 * @return 文本
	 */
	private String getCachedText() {
		return cachedText;
	}
	
	/**
	 * 解析响应的字符串
	 * @param text 响应的文本
	 */
	public final void parseResponse(String text) {
		JSONObject jsonObject;
		// Blank or undecodable text sets -902 and returns before parseJson, which leaves every
		// subclass field and the cached text as they were.
		if (StringUtil.isBlank(text)) {
			errorCode = -902;
			return;
		} else {
			try {
				jsonObject = new JSONObject(text);
			} catch (JSONException e) {
				errorCode = -902;
				return;
			}

			/** 缓存当前文本 */
			cachedText = text;
		}

		// Without an "error_code" key, the code from before this call is kept. An object reused
		// after a -902 failure therefore stays at -902 unless resetErrorCode runs first.
		if (jsonObject.has("error_code")) {
			errorCode = jsonObject.optInt("error_code");
		}

		if (jsonObject.has("error_msg")) {
			errorDescription = jsonObject.optString("error_msg");
		}

		// 将平台返回的错误码映射为本地错误码
		// Example: 22000 becomes 50000 and 22005 becomes -904. Codes not listed here are kept
		// unchanged.
		switch (errorCode) {
		case -800:
		case 22000: {
			errorCode = 50000;
			break;
		}
		case 100:
		case 101:
		case 102:
		case 104:
		case 110:
		case 111:
		case 112: {
			errorCode = -905;
			break;
		}
		case 22005: {
			errorCode = -904;
			break;
		}
		case 22331: {
			errorCode = 22001;
			break;
		}
		case 22900:
		case 22901:
		case 22902:
		case 22903:
		case 22904: {
			errorCode = -903;
			break;
		}
		case 22905: {
			errorCode = -906;
			break;
		}
		}
		// parseJson runs whatever the mapped code is, so error responses still fill any fields
		// whose keys they carry.
		parseJson(jsonObject);
	}

	/**
	 * 解析 jsonObject
	 * @param jsonObject 
	 * 			json解析对象
	 */
	protected abstract void parseJson(JSONObject jsonObject);

	@Override
	public String toString() {
		return "BaseObject [mErrorCode=" + errorCode + ", mErrorDescription="
				+ errorDescription + "]";
	}
	
	/**
	 * 浅拷贝一份数据
	 * @return 浅拷贝的数据，失败时为 null
	 */
	public final BaseObject copy() {
		BaseObject cloned = null;

		try {
			// Object.clone copies field values only, so lists and nested objects are shared with
			// the original.
			cloned = (BaseObject) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return cloned;
	}

}
