// Stand-in for the iFlytek parameter set: parses "key=value,key=value" strings as the SDK takes them.
package com.iflytek.param;

import java.util.HashMap;

public class Params {
	private final HashMap<String, String> values = new HashMap<String, String>();

	public Params(String params, ParamFormat format) {
		if (params == null) {
			return;
		}
		for (String pair : params.split(format.pairSeparator)) {
			int i = pair.indexOf(format.valueSeparator);
			if (i > 0) {
				values.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
			}
		}
	}

	public String getString(String key) {
		return values.get(key);
	}

	public boolean getBoolean(String key, boolean def) {
		String v = values.get(key);
		return v == null ? def : Boolean.parseBoolean(v);
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(values.get(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
