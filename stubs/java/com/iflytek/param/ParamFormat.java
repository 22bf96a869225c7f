// Stand-in for the iFlytek parameter format: the separators of a "key=value,key=value" string.
package com.iflytek.param;

public enum ParamFormat {
	DEFAULT(",", "=");

	final String pairSeparator;
	final String valueSeparator;

	ParamFormat(String pairSeparator, String valueSeparator) {
		this.pairSeparator = pairSeparator;
		this.valueSeparator = valueSeparator;
	}
}
