/*
 * Plain holder of three package-visible strings, with no methods.
 */
package com.htc.cn.voice.common;

public final class StringTriple {
	String first;
	String second;
	String third;
}
