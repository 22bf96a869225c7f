package com.baidu.common;

/**
 * 可由原始文本解析得到的数据，缓存保存其原始文本。
 */
public interface Parsable {

	/** 解析文本并返回解析结果 */
	Parsable parse(String text);

	/** 获取解析所用的原始文本 */
	String getRawText();

	/** 是否为有效数据 */
	boolean isValid();
}
