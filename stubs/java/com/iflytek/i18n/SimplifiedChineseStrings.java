// Stand-in for the iFlytek MSC dialog's Simplified Chinese string table (read by the bundled LocaleStrings).
package com.iflytek.i18n;

class SimplifiedChineseStrings {
	static String[] labels = { "确定", "取消", "重试", "说完了" };
	static String[] texts = { "请说话", "正在录音", "正在识别", "识别完成" };
	static String[] errors = { "", "网络连接错误", "网络连接超时", "服务器返回错误", "参数错误", "应用未登录",
			"没有检测到说话", "说话时间太长", "录音设备不可用", "录音失败", "没有识别结果", "语法错误", "文本太长",
			"文本为空", "音频播放失败", "合成失败", "发音人不可用", "操作已取消", "资源不足", "识别器正忙" };
	static String[] messages = { "", "未知错误", "请检查网络设置", "请稍后重试" };
}
