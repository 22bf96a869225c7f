/*
 * Looks up localized UI strings through static state. currentLocale starts as Locale.CHINA in the
 * static block, and only setLocale can change it. Each getter picks the US or Traditional Chinese
 * array, or else the Simplified Chinese one. isLocaleMatch compares a locale string against the
 * current locale.
 */
package com.iflytek.i18n;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleStrings {
	public static String defaultSkinName = "iflytek_skin_gray_default";

	/**
	 * Never null: it is set in the static block, and setLocale rejects null.
	 */
	private static Locale currentLocale;

	public static String getLabel(int index) {
		String[] ss = SimplifiedChineseStrings.labels;
		if (currentLocale.equals(Locale.US))
			ss = EnglishStrings.labels;
		else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE)) {
			ss = TraditionalChineseStrings.labels;
		}
		// An index of -1 or ss.length yields "" instead of throwing.
		return (index < 0) || (index >= ss.length) ? "" : ss[index];
	}

	public static String getText(int index) {
		String[] ss = SimplifiedChineseStrings.texts;
		if (currentLocale.equals(Locale.US))
			ss = EnglishStrings.texts;
		else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE)) {
			ss = TraditionalChineseStrings.texts;
		}
		return (index < 0) || (index >= ss.length) ? "" : ss[index];
	}

	// Index 0 and out-of-range indexes fall back to message 1.
	public static String getError(int index) {
		String[] ss = SimplifiedChineseStrings.errors;
		if (currentLocale.equals(Locale.US))
			ss = EnglishStrings.errors;
		else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE)) {
			ss = TraditionalChineseStrings.errors;
		}
		return (index <= 0) || (index >= ss.length) ? getMessage(1)
				: ss[index];
	}

	public static String getMessage(int index) {
		String[] ss = SimplifiedChineseStrings.messages;
		if (currentLocale.equals(Locale.US))
			ss = EnglishStrings.messages;
		else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE)) {
			ss = TraditionalChineseStrings.messages;
		}
		return (index < 0) || (index >= ss.length) ? "" : ss[index];
	}

	public static String getLocaleName() {
		return currentLocale.toString();
	}

	public static boolean isSupported() {
		return true;
	}

	public static boolean isLegacyMode() {
		return false;
	}

	public static void setLocale(Locale locale) {
		// Only US, CHINA and TRADITIONAL_CHINESE are accepted; any other locale, such as
		// Locale.UK, is silently ignored and the previous locale stays.
		if ((locale == null)
				|| ((!locale.equals(Locale.US))
						&& (!locale.equals(Locale.CHINA)) && (!locale
						.equals(Locale.TRADITIONAL_CHINESE))))
			return;
		currentLocale = locale;
	}

	public static boolean isLocaleMatch(String locale) {
		if (locale == null) {
			locale = "";
		} else {
			locale = locale.trim();
		}
		// With current zh_CN, the argument "zh" fails the exact match but passes because both
		// count as Chinese; null becomes "" and matches as well. A current zh_TW matches only
		// "zh_TW".
		return currentLocale.toString().equalsIgnoreCase(locale) ? true
				: (isChineseLocale(locale))
						&& (isChineseLocale(currentLocale.toString()));
	}

	private static boolean isChineseLocale(String locale) {
		// Empty text, "zh_CN" and "zh" count as Chinese, compared case-insensitively; "zh_TW" does
		// not.
		if ((TextUtils.isEmpty(locale))
				|| (Locale.CHINA.toString().equalsIgnoreCase(locale))
				|| (Locale.CHINESE.toString().equalsIgnoreCase(locale)))
			return true;
		return false;
	}

	static {
		currentLocale = Locale.CHINA;
	}
}
